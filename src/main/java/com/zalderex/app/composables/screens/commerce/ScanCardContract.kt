/*
 * Launches card.io's scanner activity with expiry and cardholder name both required, then turns
 * the returned intent into the scanned card. It returns null when the scan was cancelled or when
 * no scan result came back.
 */
package com.zalderex.app.composables.screens.commerce

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

/**
 * Opens card.io's camera scanner; the result is the scanned card, or null when the scan is
 * cancelled.
 */
class ScanCardContract : ActivityResultContract<Void?, CreditCard?>() {
	override fun createIntent(context: Context, input: Void?): Intent {
		return Intent(context, CardIOActivity::class.java)
			.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
			.putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, true)
	}

	override fun parseResult(resultCode: Int, intent: Intent?): CreditCard? {
		// Any result code other than cancelled still needs the scan-result extra. A null intent
		// also fails this check and yields null.
		if (resultCode == Activity.RESULT_CANCELED || intent?.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT) != true) {
			return null
		}
		@Suppress("DEPRECATION")
		return intent.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT)
	}
}
