package com.zalderex.app.model.api.freedompay

/**
 * What the add-card screen hands back: the saved card, and whether to keep it on the account.
 */
data class AddCardResult(
    var card: FreedomPayCard? = null,
    var saveToAccount: Boolean = false
)
