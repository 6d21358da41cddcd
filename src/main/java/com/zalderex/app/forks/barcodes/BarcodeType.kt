package com.zalderex.app.forks.barcodes

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

/**
 * The symbologies the app draws, each encoded with ZXing.
 */
enum class BarcodeType(private val format: BarcodeFormat) {
    QR_CODE(BarcodeFormat.QR_CODE),
    CODE_128(BarcodeFormat.CODE_128);

    /**
     * False when the value can't be encoded in this symbology (empty, or characters it lacks).
     */
    fun isValueValid(value: String): Boolean =
        runCatching { MultiFormatWriter().encode(value, format, 1, 1) }.isSuccess

    /**
     * The value drawn black on white at the given pixel size.
     */
    fun getImageBitmap(width: Int, height: Int, value: String): ImageBitmap {
        val matrix = MultiFormatWriter().encode(value, format, width, height)
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888).asImageBitmap()
    }
}
