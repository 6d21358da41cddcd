package com.zalderex.app.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.SystemClock
import androidx.camera.core.b0_2
import androidx.camera.core.c1_2
import androidx.compose.ui.text.platform.k_2
import com.google.android.gms.internal.mlkit_vision_barcode.xg
import com.google.android.gms.internal.mlkit_vision_common.k7_2
import com.google.android.gms.internal.mlkit_vision_common.l7_2
import com.google.android.gms.internal.mlkit_vision_common.oa_2
import com.google.android.gms.internal.mlkit_vision_common.ta_2
import com.google.android.gms.internal.mlkit_vision_common.ua_2
import com.google.android.gms.internal.mlkit_vision_common.va_2
import com.google.android.gms.internal.mlkit_vision_common.ya_2
import com.google.android.gms.internal.mlkit_vision_common.za_2
import com.google.android.gms.internal.mlkit_vision_common.zzii
import com.google.android.gms.internal.mlkit_vision_common.zzio
import com.google.android.gms.internal.mlkit_vision_common.zziv
import com.google.mlkit.common.MlKitException
import f7.o_2
import f8.a0_2
import f8.j_2
import yb.h_2
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Camera frame analyser: callback gets the first barcode's value, or null when none is found or
 * detection fails.
 */
class BarcodeAnalyser(val callback: (barcode: String?) -> Unit) :
    b0_2.a_2 {

    @SuppressLint("UnsafeOptInUsageError")
    override fun a(imageProxy: c1_2) {
        // Scanner restricted to QR codes (format 256)
        val options = ub.b_2(256)
        val scannerFactory = com.google.mlkit.common.sdkinternal.g_2.c().a(yb.e_2::class.java)
        val scanner = yb.a_2(
            options,
            scannerFactory.a.b(options) as h_2,
            scannerFactory.b.a.get() as Executor,
            xg.N(if (yb.b_2.c()) "barcode-scanning" else "play-services-mlkit-barcode-scanning")
        )
        // When Y() gives null, the frame is only closed and callback is never called.
        val image = imageProxy.Y()
        if( image != null) {
            val rotationDegrees = imageProxy.e.d()
            val startTime = SystemClock.elapsedRealtime()
            zb.a_2.b(rotationDegrees)
            // Only JPEG (256) and YUV_420_888 (35) frames pass this check.
            o_2.a("Only JPEG and YUV_420_888 are supported now", image.format == 256 || image.format == 35)
            val planes = image.planes
            val inputImage: zb.a_2
            val byteCount: Int
            // JPEG frames are decoded and rotated into an upright bitmap before detection.
            if (image.format == 256) {
                byteCount = image.planes[0].buffer.limit()
                o_2.a("Only JPEG is supported now", image.format == 256)
                val jpegPlanes = image.planes
                if (jpegPlanes == null || jpegPlanes.size != 1) {
                    throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
                }
                val buffer = jpegPlanes[0].buffer
                // Rewinding makes sure the whole buffer is copied even if it was read before.
                buffer.rewind()
                val remaining = buffer.remaining()
                val bytes = ByteArray(remaining)
                buffer.get(bytes)
                val decoded = BitmapFactory.decodeByteArray(bytes, 0, remaining)
                val width = decoded.width
                val height = decoded.height
                // With zero rotation a plain copy is made; otherwise the matrix rotates it with
                // filtering on.
                val rotated = if (rotationDegrees == 0) {
                    Bitmap.createBitmap(decoded, 0, 0, width, height)
                } else {
                    val matrix = Matrix()
                    matrix.postRotate(rotationDegrees.toFloat())
                    Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, true)
                }
                inputImage = zb.a_2(rotated)
            } else {
                // YUV planes are rewound so the detector reads them from the start.
                for (plane in planes) {
                    if (plane.buffer != null) {
                        plane.buffer.rewind()
                    }
                }
                inputImage = zb.a_2(image, image.width, image.height, rotationDegrees)
                // Logged size assumes 4:2:0 sampling, a full luma plane plus half again for
                // chroma: a limit of 307200 (640×480) gives 460800.
                byteCount = image.planes[0].buffer.limit() * 3 / 2
            }
            val imageFormat = image.format
            val imageHeight = image.height
            val imageWidth = image.width
            val visionLogger: ua_2 = synchronized(za_2::class.java) {
                // Both flags are set (1 or 2 = 3), so the missing-properties error below cannot
                // fire.
                val setFlags: Byte = (1 or 2).toByte()
                if (setFlags.toInt() != 3) {
                    val missing = StringBuilder()
                    if ((setFlags.toInt() and 1) == 0) {
                        missing.append(" enableFirelog")
                    }
                    if ((setFlags.toInt() and 2) == 0) {
                        missing.append(" firelogEventType")
                    }
                    throw IllegalStateException("Missing required properties:" + missing.toString())
                }
                val loggingOptions = oa_2("vision-common", true, 1)
                synchronized(za_2::class.java) {
                    // The logger registry is created once, lazily, under the class lock.
                    if (za_2.a == null) {
                        za_2.a = ya_2()
                    }
                    za_2.a.b(loggingOptions) as ua_2
                }
            }
            val constructionTime = SystemClock.elapsedRealtime() - startTime
            val event = zziv.INPUT_IMAGE_CONSTRUCTION
            val now = SystemClock.elapsedRealtime()
            val lastLogTimes = visionLogger.i
            // Input image stats are reported at most once every 30 seconds
            if (lastLogTimes[event] == null || now - (lastLogTimes[event] as Long) > TimeUnit.SECONDS.toMillis(30L)) {
                // The time is stored before the event is built, so the 30-second window starts
                // even if the async log task later fails.
                lastLogTimes[event] = now
                val details = k7_2()
                details.c = when (imageFormat) {
                    -1 -> zzii.BITMAP
                    35 -> zzii.YUV_420_888
                    842094169 -> zzii.YV12
                    16 -> zzii.NV16
                    17 -> zzii.NV21
                    else -> zzii.UNKNOWN_FORMAT
                }
                details.b = zzio.ANDROID_MEDIA_IMAGE
                // Masking clears the sign bit, so a negative value is logged as a large positive
                // one: -1 becomes 2147483647.
                details.d = byteCount and 0x7fffffff
                details.f = imageHeight and 0x7fffffff
                details.e = imageWidth and 0x7fffffff
                details.a = constructionTime and 0x7fffffffffffffffL
                details.g = rotationDegrees and 0x7fffffff
                val eventDetails = l7_2(details)
                val eventBuilder = k_2()
                eventBuilder.c = eventDetails
                val logEvent = va_2(eventBuilder)
                val appVersionTask = visionLogger.e
                val appVersion = if (appVersionTask.m()) appVersionTask.i() as String else f7.l_2.c.a(visionLogger.g)
                com.google.mlkit.common.sdkinternal.f_2.c().execute(ta_2(visionLogger, logEvent, event, appVersion))
            }
            // A closed scanner or a frame under 32×32 yields an already-failed task (codes 14 and
            // 3) instead of running detection.
            val detectionTask: a0_2 = synchronized(scanner) {
                if (scanner.a.get()) {
                    f8.k_2.d(MlKitException("This detector is already closed!", 14))
                } else if (inputImage.c >= 32 && inputImage.d >= 32) {
                    scanner.b.a(scanner.d, ac.e_2(scanner, inputImage), scanner.c.a)
                } else {
                    f8.k_2.d(MlKitException("InputImage width and height should be at least 32!", 3))
                }
            }
            val detectedBarcodes = detectionTask.r(yb.d_2(scanner, inputImage.c, inputImage.d)) as a0_2

            // Only the first barcode is passed on; any others in the frame are dropped.
            detectedBarcodes.d(j_2.a, SuccessCallbackAdapter { barcodes: List<wb.a_2>? ->
                callback(barcodes?.firstOrNull()?.let { it.a.b() })
            })
            detectedBarcodes.p(BarcodeFailureHandler(this))
        }
        // Reached after detection is queued, and also when there was no image; closing releases
        // the frame so the camera can deliver the next one.
        imageProxy.close()
    }
}
