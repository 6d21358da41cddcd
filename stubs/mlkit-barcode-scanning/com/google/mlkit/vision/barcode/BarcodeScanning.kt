// Stand-in for ML Kit's barcode scanner (com.google.mlkit:barcode-scanning, the scanner classes of
// play-services-mlkit-barcode-scanning): the real one reads codes with an on-device model, native code for Android
// (or Google Play services' module) that doesn't run on the JVM. This one reads QR codes with ZXing (com.google.zxing:
// core) behind the same calls; the image (InputImage) and the result (Barcode) are ML Kit's own.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.Closeable

object BarcodeScanning {
    @JvmStatic
    fun getClient(): BarcodeScanner = getClient(BarcodeScannerOptions.Builder().build())

    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = BarcodeScanner(options)
}

/** Finds the QR code in an image (the formats of [options] other than QR find nothing). */
class BarcodeScanner internal constructor(private val options: BarcodeScannerOptions) : Closeable {
    fun process(image: InputImage): Task<List<Barcode>> {
        if (!options.reads(Barcode.FORMAT_QR_CODE)) return Tasks.forResult(emptyList())
        val text = try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(luminance(image)))).text
        } catch (e: NotFoundException) {
            return Tasks.forResult(emptyList())
        } catch (e: Exception) {
            return Tasks.forException(e)
        }
        return Tasks.forResult(listOf(Barcode(QrSource(text))))
    }

    private fun luminance(image: InputImage): LuminanceSource {
        image.bitmapInternal?.let { bitmap ->
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        }
        // A camera frame (YUV_420_888, NV21 or YV12): its first plane or bytes are the luminance.
        val plane = image.planes?.firstOrNull()
        val buffer = (plane?.buffer ?: image.byteBuffer)!!.duplicate().apply { rewind() }
        val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
        return PlanarYUVLuminanceSource(bytes, plane?.rowStride ?: image.width, image.height, 0, 0, image.width, image.height, false)
    }

    override fun close() {}
}
