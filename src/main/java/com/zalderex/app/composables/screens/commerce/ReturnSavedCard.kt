package com.zalderex.app.composables.screens.commerce

import android.app.Activity
import android.content.Intent
import com.zalderex.app.extensions.hfeApiMapper
import com.zalderex.app.model.api.freedompay.AddCardResult

// Hands the saved card back to the calling activity as JSON and closes it.
internal fun returnSavedCard(
    model: AddCardViewModel,
    activity: Activity?,
) {
    // Without a saved card nothing is returned and the activity stays open.
    val card = model.savedCard.value ?: return

    val resultIntent = Intent()
    resultIntent.putExtra(
        "card",
        hfeApiMapper.writeValueAsString(
            AddCardResult(
                card,
                model.isLoading.value,
            ),
        ),
    )

    // With a null activity the result is dropped and nothing closes.
    activity?.setResult(Activity.RESULT_OK, resultIntent)
    activity?.finish()
}
