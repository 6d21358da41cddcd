/*
 * Bridges the add-card modal to an activity-result launcher. The input pair of session type and
 * scan flag becomes route arguments for ModalActivity. On return, the JSON in the "card" extra is
 * read back into an AddCardResult.
 */
package com.zalderex.app.composables.screens.commerce

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.composables.navigation.ModalRoutes
import com.zalderex.app.extensions.hfeApiMapper
import com.zalderex.app.model.api.freedompay.AddCardResult
import com.zalderex.app.service.APISessionType

class AddCardContract : ActivityResultContract<Pair<APISessionType, Boolean>, AddCardResult?>() {
	override fun createIntent(context: Context, input: Pair<APISessionType, Boolean>): Intent {
		return ModalActivity.newIntent(
			context,
			ModalRoutes.AddCard.route,
			mapOf("type" to input.first, "scan" to input.second)
		)
	}

	override fun parseResult(resultCode: Int, intent: Intent?): AddCardResult? {
		// A cancelled result or one with no data yields null, as does a missing "card" extra
		// below.
		if (resultCode != Activity.RESULT_OK || intent == null) {
			return null
		}
		val cardString = intent.getStringExtra("card") ?: return null
		return hfeApiMapper.readValue(cardString, AddCardResult::class.java)
	}
}
