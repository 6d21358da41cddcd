package androidx.camera.camera2.internal

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.graphics.colorspace.TransferParameters
import com.dollywood.parkguide.R
import com.zalderex.app.activities.QRCodeDismissClickListener
import com.zalderex.app.activities.QRCodeScannerActivity
import com.zalderex.app.activities.QRCodeSettingsClickListener

/** Shared callback object; [type] selects the behaviour where a method serves more than one caller. */
class ResultHandler(val target: Any?, val type: Int) : (Double) -> Double, ActivityResultCallback<Boolean> {
    /**
     * Values at or above parameters.d * parameters.c take the power branch, and values below take
     * the linear one. With gamma=2, a=1, b=0, e=0, d=0.2, c=0.5, the threshold is 0.1. Then x=0.25
     * gives sqrt(0.25)=0.5, and x=0.05 with f=0 gives 0.05/0.5=0.1.
     */
    override fun invoke(x: Double): Double {
        val parameters = target as TransferParameters
        val scale = parameters.a
        val threshold = parameters.d
        val slope = parameters.c
        return if (x >= threshold * slope) (Math.pow(x - parameters.e, 1.0 / parameters.gamma) - parameters.b) / scale
        else (x - parameters.f) / slope
    }

    override fun onActivityResult(granted: Boolean) {
        val activity = target as QRCodeScannerActivity
        // Only a denial acts here, by showing a dialog with an OK button and a Settings button. A
        // grant does nothing.
        if (!granted) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.explore_qr_permission_error_title)
                .setMessage(R.string.explore_qr_permission_error_text)
            builder.setNegativeButton(R.string.generic_ok, QRCodeDismissClickListener(activity))
                .setPositiveButton(R.string.generic_settings, QRCodeSettingsClickListener(activity))
                .show()
        }
    }
}
