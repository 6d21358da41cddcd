/*
 * Checkbox callback writing the save-to-account choice into the model's isLoading value.
 */
package com.zalderex.app.composables.screens.commerce

internal class SaveToAccountChanged(
    private val model: AddCardViewModel,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        model.isLoading.value = checked
    }
}
