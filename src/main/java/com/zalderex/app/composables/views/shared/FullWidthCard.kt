/*
 * Lays out caller content in a full-width row styled as a card with a shadow, 4dp rounded corners,
 * a white background and 10dp inner padding. Callers set the row's alignment and arrangement and
 * may add to its modifier.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zalderex.app.extensions.drawShadow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip

@Composable
fun FullWidthCard(
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    modifier: Modifier = Modifier,
    content:  @Composable RowScope.() -> Unit
) {
    // The caller's modifier comes first, so any padding it adds sits outside the shadow.
    // drawShadow is placed before clip, so the clip does not cut it off. Clip comes before
    // background so the white fills only the rounded shape, and padding comes last so the content
    // is inset inside that white area.
    Row(
        verticalAlignment = verticalAlignment,
        horizontalArrangement = horizontalArrangement,
        modifier = modifier
                .fillMaxWidth()
                .drawShadow(
                    color = Color.Black,
                    alpha = 0.5f,
                    borderRadius = 4.dp,
                    offsetX = 1.dp,
                    offsetY = 2.dp
                )
            .clip(RoundedCornerShape(4.dp))
            .background(Color.White)
            .padding(10.dp)
    ) {
        content()
    }
}
