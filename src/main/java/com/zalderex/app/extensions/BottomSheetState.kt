/*
 * Flips a bottom sheet: a collapsed sheet expands, and a sheet in any other state collapses.
 */
package com.zalderex.app.extensions

import com.zalderex.app.forks.BottomSheetState
import com.zalderex.app.forks.BottomSheetValue

suspend fun BottomSheetState.toggle() {
    if (this.currentValue == BottomSheetValue.Collapsed) this.expand()
    else this.collapse()
}
