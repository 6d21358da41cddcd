/*
 * Dialog click listener that finishes the given QRCodeScannerActivity, whichever button was
 * pressed.
 */
package com.zalderex.app.activities

import android.content.DialogInterface

class QRCodeDismissClickListener(
    val activity: QRCodeScannerActivity
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialogInterface: DialogInterface?,
        i: Int
    ) {
        activity.finish()
    }
}
