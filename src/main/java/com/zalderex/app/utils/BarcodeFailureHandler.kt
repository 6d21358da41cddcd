package com.zalderex.app.utils

/**
 * Any detection failure reports null to the analyser's callback, the same as finding no barcode.
 */
class BarcodeFailureHandler(private val analyzer: BarcodeAnalyser) : f8.e_2 {
    override fun e(e: Exception) {
        analyzer.let {
            it.callback(null)
        }
    }

}
