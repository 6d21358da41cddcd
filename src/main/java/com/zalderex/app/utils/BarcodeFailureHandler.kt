/*
 * Reports a failed barcode scan to the analyser's callback as a null result.
 */
package com.zalderex.app.utils

import com.google.android.gms.tasks.OnFailureListener

class BarcodeFailureHandler(private val analyzer: BarcodeAnalyser) : OnFailureListener {
    override fun onFailure(e: Exception) {
        analyzer.let {
            it.callback(null)
        }
    }

}
