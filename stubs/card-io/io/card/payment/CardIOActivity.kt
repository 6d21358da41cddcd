// Stand-in for card.io's scanner (io.card:android-sdk's CardIOActivity, whose classes fail bytecode verification under
// Robolectric, and which reads cards through the camera hardware that Robolectric lacks): the camera sees the card in
// the System property camera.card ("number,MM/YYYY,name on card"), and the scanner hands it back as card.io's scan
// result; with no card in view (the property unset) the scan is cancelled, as when the user closes the scanner.
package io.card.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class CardIOActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val seen = System.getProperty("camera.card")?.split(',')?.map { it.trim() }
        if (seen == null) {
            setResult(RESULT_CANCELED)
        } else {
            val (month, year) = seen[1].split('/').map { it.toInt() }
            val name = seen.getOrNull(2)?.takeIf { intent.getBooleanExtra(EXTRA_REQUIRE_CARDHOLDER_NAME, false) }
            val card = CreditCard(seen[0], month.takeIf { intent.getBooleanExtra(EXTRA_REQUIRE_EXPIRY, false) } ?: 0,
                year.takeIf { intent.getBooleanExtra(EXTRA_REQUIRE_EXPIRY, false) } ?: 0, name)
            setResult(RESULT_CARD_INFO, Intent().putExtra(EXTRA_SCAN_RESULT, card))
        }
        finish()
    }

    companion object {
        const val EXTRA_REQUIRE_EXPIRY = "io.card.payment.requireExpiry"
        const val EXTRA_REQUIRE_CARDHOLDER_NAME = "io.card.payment.requireCardholderName"
        const val EXTRA_SCAN_RESULT = "io.card.payment.scanResult"
        const val RESULT_CARD_INFO = 13274384
    }
}
