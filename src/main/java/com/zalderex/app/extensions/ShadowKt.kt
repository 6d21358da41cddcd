/*
 * Draws an inner shadow on top of the content: a rounded-rect stroke, blurred when a radius is
 * given, is shifted by the offset and clipped to the bounds, so only the part falling inside the
 * edges shows.
 */
package com.zalderex.app.extensions

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A shadow drawn inside the bounds over the content, as if the surface were pressed in.
 */
fun Modifier.innerShadow(
    color: Color = Color.Black,
    spread: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    cornerRadius: Dp = 0.dp,
): Modifier = drawWithContent {
    drawContent()
    drawIntoCanvas { canvas ->
        val paint = Paint().apply {
            this.color = color
            style = PaintingStyle.Stroke
            // The stroke is centred on the rectangle's edge, so only half of it lies inside the
            // clip; a spread of 4 dp gives an 8 dp stroke and a 4 dp band inside.
            strokeWidth = spread.toPx() * 2
        }
        if (blurRadius > 0.dp) {
            paint.asFrameworkPaint().maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
        }
        canvas.save()
        canvas.clipRect(0f, 0f, size.width, size.height)
        canvas.translate(offsetX.toPx(), offsetY.toPx())
        canvas.drawRoundRect(0f, 0f, size.width, size.height, cornerRadius.toPx(), cornerRadius.toPx(), paint)
        canvas.restore()
    }
}
