package com.zalderex.app.composables.views.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.util.compat.CompatUtils

@Composable
fun Placeholder(content: @Composable () -> Unit) {
    val fonts = MaterialTheme.typography
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Content is emitted first, so the label, declared after it in the same Box, draws on top.
        content()
        Text(
            text = "This is a placeholder",
            modifier = Modifier
                .rotate(-10f)
                .align(Alignment.Center)
                .clip(RoundedCornerShape(6.dp))
                .alpha(0.8f)
                .background(Color.White)
                .padding(horizontal = 10.dp, vertical = 4.dp),
            style = CompatUtils.tertiaryStyle(fonts),
        )

    }
}

@Composable
fun PlaceholderPreview() {
    Placeholder {

    }
}
