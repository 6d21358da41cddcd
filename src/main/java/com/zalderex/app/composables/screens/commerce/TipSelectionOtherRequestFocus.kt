/*
 * Suspend callback that moves input focus to the held FocusRequester; it ignores the
 * CoroutineScope it is passed.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

private class TipSelectionOtherRequestFocus(private val focusRequester: FocusRequester) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		focusRequester.requestFocus()
	}
}
