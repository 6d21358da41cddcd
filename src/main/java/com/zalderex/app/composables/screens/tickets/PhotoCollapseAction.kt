/*
 * Callback that collapses the expanded photo by setting its shared state flag to false.
 */
package com.zalderex.app.composables.screens.tickets

import androidx.compose.runtime.MutableState

private class PhotoCollapseAction(
    private val photoExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        photoExpanded.value = false
    }
}
