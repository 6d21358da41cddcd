// Stand-in for ML Kit's barcode scanner options (see BarcodeScanning.kt): the formats to read.
package com.google.mlkit.vision.barcode

import com.google.mlkit.vision.barcode.common.Barcode

class BarcodeScannerOptions private constructor(private val formats: Int) {
    internal fun reads(format: Int) = formats == Barcode.FORMAT_ALL_FORMATS || formats and format != 0

    class Builder {
        private var formats = Barcode.FORMAT_ALL_FORMATS

        fun setBarcodeFormats(format: Int, vararg moreFormats: Int) = apply {
            formats = moreFormats.fold(format) { all, f -> all or f }
        }

        fun build() = BarcodeScannerOptions(formats)
    }
}
