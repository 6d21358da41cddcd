package com.zalderex.app.extensions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A click handler without the ripple indication.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(indication = null, interactionSource = remember { MutableInteractionSource() }, onClick = onClick)
}

/**
 * Applies the modifier block only when the condition holds.
 */
fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
    if (condition) then(modifier(Modifier)) else this

/**
 * Draws a blurred, offset, rounded shadow behind the content. cornerRadius and blurRadius are the
 * same values as borderRadius and shadowRadius under their other names.
 */
fun Modifier.drawShadow(
    color: Color = Color.Black,
    alpha: Float = 0.3f,
    borderRadius: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    shadowRadius: Dp = 1.dp,
    enabled: Boolean = true,
    cornerRadius: Dp = borderRadius,
    blurRadius: Dp = shadowRadius,
): Modifier = if (!enabled) this else drawBehind {
    val paint = Paint()
    paint.asFrameworkPaint().apply {
        this.color = color.copy(alpha = 0f).toArgb()
        setShadowLayer(blurRadius.toPx(), offsetX.toPx(), offsetY.toPx(), color.copy(alpha = color.alpha * alpha).toArgb())
    }
    drawIntoCanvas {
        it.drawRoundRect(0f, 0f, size.width, size.height, cornerRadius.toPx(), cornerRadius.toPx(), paint)
    }
}

/**
 * Draws lines of the given width and color along the chosen edges only.
 */
fun Modifier.border(width: Dp, edges: Collection<Edge>, color: Color): Modifier = drawBehind {
    edges.forEach { it.drawBorder(this, width.toPx(), color) }
}
