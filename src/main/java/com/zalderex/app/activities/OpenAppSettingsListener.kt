/*
 * Dialog click handler that opens the system app-details settings for this app's package, then
 * finishes the scanner activity so it is gone on return.
 */
package com.zalderex.app.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class QRCodeSettingsClickListener(val activity: QRCodeScannerActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.setData(uri)
        activity.startActivity(intent)
        activity.finish()
    }
}
