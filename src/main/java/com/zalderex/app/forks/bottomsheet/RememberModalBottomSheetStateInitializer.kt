/*
 * Holds the sheet settings as a zero-argument factory that builds a new ModalBottomSheetState on
 * each invoke, for use wherever a () -> ModalBottomSheetState producer is expected.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.zalderex.app.forks.bottomsheet

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.unit.Density

// Creates the initial sheet state when it is first remembered.
internal class RememberModalBottomSheetStateInitializer(
    private val initialValue: ModalBottomSheetValue,
    private val density: Density,
    private val animationSpec: AnimationSpec<Float>,
    private val confirmValueChange: (ModalBottomSheetValue) -> Boolean,
    private val skipHalfExpanded: Boolean
) : () -> ModalBottomSheetState {

    override fun invoke(): ModalBottomSheetState {
        // Arguments are passed by position, so confirmValueChange must stay third and
        // animationSpec fourth, the reverse of their field order here.
        return ModalBottomSheetState(
            initialValue,
            density,
            confirmValueChange,
            animationSpec,
            skipHalfExpanded
        )
    }
}
