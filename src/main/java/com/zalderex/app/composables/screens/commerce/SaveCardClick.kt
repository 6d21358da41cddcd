/*
 * Click handler that starts model.saveCard() in a new coroutine on the supplied scope and returns
 * immediately.
 */
package com.zalderex.app.composables.screens.commerce

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SaveCardClick(
    private val scope: CoroutineScope,
    private val model: AddCardViewModel,
) : () -> Unit {
    override fun invoke() {
        scope.launch { model.saveCard() }
    }
}
