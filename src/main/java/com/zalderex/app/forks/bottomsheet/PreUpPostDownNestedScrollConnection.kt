@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.zalderex.app.forks.bottomsheet

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import com.zalderex.app.forks.BottomSheetState
import com.zalderex.app.forks.BottomSheetValue

/**
 * Lets a scrolling list inside the sheet drive the sheet: upward drags and flings first move the
 * sheet up until it is expanded, downward ones first scroll the list and then move the sheet down.
 */
internal val BottomSheetState.PreUpPostDownNestedScrollConnection: NestedScrollConnection
    get() = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            val delta = available.y
            return if (delta < 0 && source == NestedScrollSource.UserInput) {
                Offset(0f, performDrag(delta))
            } else {
                Offset.Zero
            }
        }

        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            return if (source == NestedScrollSource.UserInput) {
                Offset(0f, performDrag(available.y))
            } else {
                Offset.Zero
            }
        }

        override suspend fun onPreFling(available: Velocity): Velocity {
            return if (available.y < 0 && currentValue != BottomSheetValue.Expanded) {
                performFling(available.y)
                available
            } else {
                Velocity.Zero
            }
        }

        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            performFling(available.y)
            return available
        }
    }
