/*
 * Resets the model's saveError to null, clearing any shown failure.
 */
package com.zalderex.app.composables.screens.commerce

internal class ClearSaveError(
    private val model: AddCardViewModel,
) : () -> Unit {
    override fun invoke() {
        model.saveError.value = null
    }
}
