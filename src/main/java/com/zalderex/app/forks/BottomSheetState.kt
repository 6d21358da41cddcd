@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.zalderex.app.forks

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.saveable.Saver
import com.zalderex.app.forks.BottomSheetValue.Collapsed
import com.zalderex.app.forks.BottomSheetValue.Expanded
import com.zalderex.app.forks.bottomsheet.PreUpPostDownNestedScrollConnection
import androidx.compose.material.SwipeableState

/**
 * Two-anchor swipeable state; by default confirmStateChange accepts every change.
 */
class BottomSheetState(
    initialValue: BottomSheetValue,
    animationSpec: AnimationSpec<Float>,
    confirmStateChange: (BottomSheetValue) -> Boolean = { true }
) : SwipeableState<BottomSheetValue>(
    initialValue = initialValue,
    animationSpec = animationSpec,
    confirmStateChange = confirmStateChange
) {
    internal val nestedScrollConnection = this.PreUpPostDownNestedScrollConnection

    /**
     * Expand the bottom sheet with animation and suspend until it is fully expanded or animation
     * has been cancelled.
     */
    suspend fun expand() {
        animateTo(Expanded)
    }

    /**
     * Collapse the bottom sheet with animation and suspend until it is fully collapsed or animation
     * has been cancelled.
     */
    suspend fun collapse() {
        animateTo(Collapsed)
    }

    // Only the current value is saved, so restoring drops any partial drag. animationSpec and
    // confirmStateChange are not saved and must be passed again on restore.
    companion object {
        /**
         * Saves the current value and restores a [BottomSheetState] from it.
         */
        fun Saver(
            animationSpec: AnimationSpec<Float>,
            confirmStateChange: (BottomSheetValue) -> Boolean
        ): Saver<BottomSheetState, BottomSheetValue> = Saver(
            save = { it.currentValue },
            restore = { BottomSheetState(it, animationSpec, confirmStateChange) }
        )
    }
}
