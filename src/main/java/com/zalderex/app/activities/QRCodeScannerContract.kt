package com.zalderex.app.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class QRCodeScannerContract : ActivityResultContract<Unit, String?>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        // Define the intent to start your custom scanner activity
        return Intent(context, QRCodeScannerActivity::class.java)
    }

    /**
     * RESULT_OK without a "codeScanned" extra gives an empty string. Null means any other result
     * code, such as cancelling.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // Handle result based on resultCode
        return when (resultCode) {
            Activity.RESULT_OK -> {
                // Handle success
              return intent?.getStringExtra("codeScanned") ?: ""
            }
            else -> {
              return null
            }
        }
    }
}
