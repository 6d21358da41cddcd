/*
 * Wraps tab content in a centered, clickable box with 4dp rounded corners. While the box is
 * selected it shows a shadow and a tab-bar highlight color. While it is not selected the shadow is
 * turned off and the fill is transparent.
 */
package com.zalderex.app.composables.views.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.drawShadow

@Composable
fun TabSelectableBox(
    selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit
) {
    // The shadow modifier comes before the clip, so the clip does not cut it off. Clipping before
    // clickable and background keeps the touch ripple and the fill inside the rounded corners.
    Box(
        modifier
            .drawShadow(alpha = .3f, borderRadius = 4.dp, offsetX = 1.dp, offsetY = 1.dp, enabled = selected)
            .clip(RoundedCornerShape(4.dp))
            .clickable(onClick = onClick)
            .background(
                if (selected)
                    colorResource(id = R.color.tabBarSelectedBackground)
                else Color.Transparent
            ),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
