/*
 * Feeds CameraX analysis frames to an ML Kit QR scanner and reports the first code's raw value, or
 * null, through the callback. JPEG frames are decoded into an upright bitmap, and YUV frames are
 * passed as a media image with rotation metadata. Each becomes an asynchronous scan whose success
 * and failure reach the callback via SuccessCallbackAdapter and BarcodeFailureHandler. The frame
 * stays open until the scan task completes, so each result arrives before the frame is handed back
 * to the camera.
 */
package com.zalderex.app.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyser(val callback: (barcode: String?) -> Unit) :
    ImageAnalysis.Analyzer {

    // Scanner restricted to QR codes (format 256)
    private val options = BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
    /**
     * One scanner client serves every frame this analyser receives.
     */
    private val scanner = BarcodeScanning.getClient(options)

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // When there is no image, the frame is only closed and callback is never called.
        val image = imageProxy.image
        if( image != null) {
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees
            require(image.format == 256 || image.format == 35) { "Only JPEG and YUV_420_888 are supported now" }
            val planes = image.planes
            val inputImage: InputImage
            val byteCount: Int
            if (image.format == 256) {
                byteCount = image.planes[0].buffer.limit()
                require(image.format == 256) { "Only JPEG is supported now" }
                val jpegPlanes = image.planes
                if (jpegPlanes == null || jpegPlanes.size != 1) {
                    throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
                }
                val buffer = jpegPlanes[0].buffer
                // Rewinding ensures the whole encoded JPEG is copied even if the buffer position
                // was advanced earlier.
                buffer.rewind()
                val remaining = buffer.remaining()
                val bytes = ByteArray(remaining)
                buffer.get(bytes)
                val decoded = BitmapFactory.decodeByteArray(bytes, 0, remaining)
                val width = decoded.width
                val height = decoded.height
                // For a 640x480 decode, 90 degrees yields a 480x640 filtered bitmap, while 0
                // degrees just copies it.
                val rotated = if (rotationDegrees == 0) {
                    Bitmap.createBitmap(decoded, 0, 0, width, height)
                } else {
                    val matrix = Matrix()
                    matrix.postRotate(rotationDegrees.toFloat())
                    Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, true)
                }
                // Rotation 0 is passed here because the pixels were already turned upright above.
                inputImage = InputImage.fromBitmap(rotated, 0)
            } else {
                // Each plane is rewound so ML Kit reads the YUV data from its start.
                for (plane in planes) {
                    if (plane.buffer != null) {
                        plane.buffer.rewind()
                    }
                }
                // Here rotation is passed as metadata instead of rotating the pixels.
                inputImage = InputImage.fromMediaImage(image, rotationDegrees)
                byteCount = image.planes[0].buffer.limit() * 3 / 2
            }
            val detectedBarcodes = scanner.process(inputImage)

            // Only the first detected code is reported, and an empty list yields null, the same as
            // a failure.
            detectedBarcodes.addOnSuccessListener(TaskExecutors.MAIN_THREAD, SuccessCallbackAdapter { barcodes: List<Barcode>? ->
                callback(barcodes?.firstOrNull()?.let { it.rawValue })
            })
            detectedBarcodes.addOnFailureListener(BarcodeFailureHandler(this))
            // Runs after either success or failure, so the frame is released in both cases.
            detectedBarcodes.addOnCompleteListener(TaskExecutors.MAIN_THREAD) { imageProxy.close() }
            return
        }
        // Reached only when there was no image; closing releases
        // the frame so the camera can deliver the next one.
        imageProxy.close()
    }
}
