/*
 * Composable text helper that scales a style's font size down by a remembered factor whenever
 * layout reports vertical overflow.
 */
package com.zalderex.app.extensions

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * Text that shrinks its font size by 5% per layout pass until it no longer overflows in height.
 */
@Composable
fun AutosizeText(
    text: String,
    style: TextStyle,
    color: Color,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = Int.MAX_VALUE
) {
    // Scale factor kept across recompositions; writing it from onTextLayout triggers a
    // recomposition with a smaller style, and nothing here resets it, so it only decreases.
    var multiplier by remember { mutableFloatStateOf(1f) }
    // Example: a 20sp style lays out at 20sp, then 19sp, then 18.05sp after two overflowing
    // layouts, since each pass multiplies the factor by 0.95.
    val realStyle = style.copy(fontSize = style.fontSize * multiplier)
    Text(
        text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        overflow = TextOverflow.Visible,
        maxLines = maxLines,
        onTextLayout = { layout -> if (layout.didOverflowHeight) multiplier *= .95f },
        style = realStyle
    )
}
