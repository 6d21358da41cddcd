// Stand-in for com.mikepenz:iconics-compose (not served): a Painter that draws one Iconics glyph in its typeface.
package com.mikepenz.iconics.compose

import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import com.mikepenz.iconics.typeface.IIcon

class IconicsPainter(
    private val image: IIcon,
    private val iconicsConfig: IconicsConfig = IconicsConfig(),
) : Painter() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.BLACK
        textAlign = Paint.Align.CENTER
    }

    // No size of its own: the glyph fills whatever area it is given.
    override val intrinsicSize: Size get() = Size.Unspecified

    override fun applyAlpha(alpha: Float): Boolean {
        paint.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt()
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        paint.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun DrawScope.onDraw() {
        if (size.minDimension <= 0f) return
        paint.typeface = image.typeface.rawTypeface
        val text = image.character.toString()
        val canvas = drawContext.canvas.nativeCanvas
        if (iconicsConfig.respectFontBounds) {
            // Scale the glyph's outline to the area, keeping its proportions, and centre it.
            paint.textSize = size.minDimension
            val path = Path()
            paint.getTextPath(text, 0, text.length, 0f, 0f, path)
            val bounds = RectF()
            path.computeBounds(bounds, true)
            if (bounds.width() <= 0f || bounds.height() <= 0f) return
            val scale = minOf(size.width / bounds.width(), size.height / bounds.height())
            canvas.save()
            canvas.translate(
                (size.width - bounds.width() * scale) / 2f - bounds.left * scale,
                (size.height - bounds.height() * scale) / 2f - bounds.top * scale
            )
            canvas.scale(scale, scale)
            canvas.drawPath(path, paint)
            canvas.restore()
        } else {
            paint.textSize = size.height
            val metrics = paint.fontMetrics
            val baseline = size.height / 2f - (metrics.ascent + metrics.descent) / 2f
            canvas.drawText(text, size.width / 2f, baseline, paint)
        }
    }
}
