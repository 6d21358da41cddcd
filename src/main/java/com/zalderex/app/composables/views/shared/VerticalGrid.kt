/*
 * Lays out children in a fixed number of equal-width columns and deals them round-robin by index,
 * so item 0 goes to column 0, item 1 to column 1, and the item at index `columns` wraps back to
 * column 0. The measure policy is remembered per column count. It measures each child at exactly
 * the column width, sums the heights in each column, and then stacks each child below the previous
 * one in its column. Columns are independent, so items side by side do not line up when their
 * heights differ.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

@Composable
fun VerticalGrid(
    modifier: Modifier = Modifier,
    columns: Int = 2,
    content: @Composable () -> Unit,
) {
    val measurePolicy = remember(columns) {
        MeasurePolicy { measurables: List<Measurable>, constraints: Constraints ->
            val itemWidth: Int = constraints.maxWidth / columns
            val childConstraints = constraints.copy(
                minWidth = itemWidth,
                maxWidth = itemWidth,
            )
            val placeables: List<Placeable> = measurables.map { measurable ->
                measurable.measure(childConstraints)
            }

            // Items are distributed round-robin over the columns; the tallest column sets the height.
            val columnsHeight: Array<Int> = Array(columns) { 0 }
            placeables.forEachIndexed { idx, placeable ->
                val column: Int = idx % columns
                columnsHeight[column] += placeable.height
            }

            // With no children each column sums to 0, so the grid is 0 tall; the maxHeight cap can
            // clip taller columns.
            val height = minOf(
                columnsHeight.maxOrNull() ?: constraints.minHeight,
                constraints.maxHeight,
            )
            layout(constraints.maxWidth, height) {
                val columnYsOffset: Array<Int> = Array(columns) { 0 }
                placeables.forEachIndexed { idx, placeable ->
                    val column: Int = idx % columns
                    // placeRelative mirrors x in right-to-left layouts.
                    placeable.placeRelative(x = column * itemWidth, y = columnYsOffset[column])
                    columnYsOffset[column] += placeable.height
                }
            }
        }
    }
    Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
}
