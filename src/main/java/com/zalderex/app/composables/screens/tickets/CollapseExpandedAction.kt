/*
 * Callback that collapses both the expanded barcode and the expanded photo by clearing their
 * shared state flags.
 */
package com.zalderex.app.composables.screens.tickets

import androidx.compose.runtime.MutableState

private class CollapseExpandedAction(
    private val barcodeExpanded: MutableState<Boolean>,
    private val photoExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        barcodeExpanded.value = false
        photoExpanded.value = false
    }
}
