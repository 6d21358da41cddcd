/*
 * Names the four sides of a drawing area, and each side draws its own border line onto a DrawScope
 * with the given stroke width and color.
 */
package com.zalderex.app.extensions

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

enum class Edge {
    Left, Right, Top, Bottom;

    /**
     * Picks endpoints along the chosen side, pulling the far coordinates in by the stroke width;
     * with a 100 by 50 area and width 2, Bottom runs from (0, 48) to (98, 48).
     */
    fun drawBorder(scope: DrawScope, width: Float, color: Color) {
        val w = scope.size.width
        val h = scope.size.height
        val (startOffset, endOffset) = when (this) {
            Edge.Top -> Pair(Offset(0F, 0F), Offset(w - width, 0F))
            Edge.Bottom -> Pair(Offset(0F, h - width), Offset(w - width, h - width))
            Edge.Left -> Pair(Offset(0F, 0F), Offset(0F, h - width))
            Edge.Right -> Pair(Offset(w - width, 0F), Offset(w - width, h - width))
        }

        scope.drawLine(color, startOffset, endOffset, strokeWidth = width)
    }
}
