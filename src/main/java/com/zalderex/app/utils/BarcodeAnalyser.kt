package com.zalderex.app.utils

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Camera frame analyser: callback gets the first barcode's value, or null when none is found or
 * detection fails.
 */
class BarcodeAnalyser(val callback: (barcode: String?) -> Unit) :
    ImageAnalysis.Analyzer {

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // Scanner restricted to QR codes
        val options = BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
        val scanner = BarcodeScanning.getClient(options)
        // When there is no image, the frame is only closed and callback is never called.
        val image = imageProxy.image
        if (image != null) {
            // Only JPEG and YUV_420_888 frames are accepted; JPEG frames are decoded and turned
            // upright before detection.
            val inputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
            val detectedBarcodes = scanner.process(inputImage)

            // Only the first barcode is passed on; any others in the frame are dropped.
            detectedBarcodes.addOnSuccessListener(TaskExecutors.MAIN_THREAD, SuccessCallbackAdapter { barcodes: List<Barcode>? ->
                callback(barcodes?.firstOrNull()?.let { it.rawValue })
            })
            detectedBarcodes.addOnFailureListener(BarcodeFailureHandler(this))
        }
        // Reached after detection is queued, and also when there was no image; closing releases
        // the frame so the camera can deliver the next one.
        imageProxy.close()
    }
}
