// Stand-in for the device's camera (a CameraX back end in place of camera-camera2, which drives the camera hardware
// that Robolectric lacks): one back camera whose image-analysis stream delivers a YUV frame showing the QR code of
// the text in the System property camera.qr (drawn with ZXing's encoder; no frames while it is unset or while the app
// lacks the camera permission, as a real camera doesn't open then). The manifest's
// MetadataHolderService names it as CameraX's config provider, as camera-camera2's manifest names Camera2Config.
package stubs.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.media.ImageReader
import android.util.Range
import android.util.Size
import android.view.Surface
import androidx.camera.core.CameraIdentifier
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.CameraXConfig
import androidx.camera.core.DynamicRange
import androidx.camera.core.ExposureState
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImageReaderProxyProvider
import androidx.camera.core.UseCase
import androidx.camera.core.ZoomState
import androidx.camera.core.concurrent.CameraCoordinator
import androidx.camera.core.impl.AttachedSurfaceInfo
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.CameraControlInternal
import androidx.camera.core.impl.CameraDeviceSurfaceManager
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.ConstantObservable
import androidx.camera.core.impl.EncoderProfilesProvider
import androidx.camera.core.impl.ImageAnalysisConfig
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.Quirks
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.StreamSpec
import androidx.camera.core.impl.StreamUseCase
import androidx.camera.core.impl.SurfaceConfig
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.core.impl.utils.futures.Futures
import androidx.lifecycle.MutableLiveData
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class StandInCamera : CameraXConfig.Provider {
    override fun getCameraXConfig(): CameraXConfig = CameraXConfig.Builder()
        .setCameraFactoryProvider { _, _, _, _, _, _ -> Factory() }
        .setDeviceSurfaceManagerProvider { _, _, _ -> SurfaceManager() }
        .setUseCaseConfigFactoryProvider { ConfigFactory(it) }
        .build()

    private class Factory : CameraFactory {
        private val camera = Camera()
        override fun getCamera(cameraId: String): CameraInternal = camera
        override fun getAvailableCameraIds(): Set<String> = setOf(ID)
        override fun getCameraCoordinator(): CameraCoordinator = Coordinator()
        override fun getCameraManager(): Any? = null
        override fun getCameraPresenceSource() = ConstantObservable.withValue(listOf(CameraIdentifier.create(ID)))
        override fun onCameraIdsUpdated(cameraIds: List<String>) {}
    }

    private class Coordinator : CameraCoordinator {
        override fun getConcurrentCameraSelectors(): List<List<CameraSelector>> = emptyList()
        override fun getActiveConcurrentCameraInfos(): List<androidx.camera.core.CameraInfo> = emptyList()
        override fun setActiveConcurrentCameraInfos(cameraInfos: List<androidx.camera.core.CameraInfo>) {}
        override fun getPairedConcurrentCameraId(cameraId: String): String? = null
        override fun getCameraOperatingMode() = 0
        override fun setCameraOperatingMode(cameraOperatingMode: Int) {}
        override fun addListener(listener: CameraCoordinator.ConcurrentCameraModeListener) {}
        override fun removeListener(listener: CameraCoordinator.ConcurrentCameraModeListener) {}
        override fun shutdown() {}
        override fun onCamerasUpdated(cameraIds: List<String>) {}
    }

    /** The camera: its use cases are attached and detached as CameraX binds and unbinds them. */
    private class Camera : CameraInternal {
        private val state = LiveDataObservable<CameraInternal.State>().apply { postValue(CameraInternal.State.OPEN) }
        private val info = Info()
        /**
         * Both do nothing, and the state posted above stays OPEN; camera-camera2 opens and closes
         * the device and changes the state as it does.
         */
        override fun open() {}
        override fun close() {}
        override fun release() = Futures.immediateFuture<Void>(null)
        override fun getCameraState() = state
        /**
         * Use cases are not wired to any capture session, unlike camera-camera2. Analysis frames
         * come only from the timer in Frames.
         */
        override fun attachUseCases(useCases: Collection<UseCase>) {}
        override fun detachUseCases(useCases: Collection<UseCase>) {}
        /**
         * This default instance accepts zoom, focus and torch requests but has no effect.
         */
        override fun getCameraControlInternal(): CameraControlInternal = CameraControlInternal.DEFAULT_EMPTY_INSTANCE
        override fun getCameraInfoInternal(): CameraInfoInternal = info
        override fun onUseCaseActive(useCase: UseCase) {}
        override fun onUseCaseInactive(useCase: UseCase) {}
        override fun onUseCaseUpdated(useCase: UseCase) {}
        override fun onUseCaseReset(useCase: UseCase) {}
    }

    private class Info : CameraInfoInternal {
        override fun getCameraId() = ID
        override fun getLensFacing() = CameraSelector.LENS_FACING_BACK
        override fun getCameraSelector(): CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        override fun getSensorRotationDegrees() = 0
        override fun getSensorRotationDegrees(relativeRotation: Int) = 0
        override fun hasFlashUnit() = false
        override fun getTorchState() = MutableLiveData(0)
        override fun getZoomState() = MutableLiveData<ZoomState>(object : ZoomState {
            override fun getZoomRatio() = 1f
            override fun getMaxZoomRatio() = 1f
            override fun getMinZoomRatio() = 1f
            override fun getLinearZoom() = 0f
        })
        override fun getExposureState(): ExposureState = object : ExposureState {
            override fun getExposureCompensationIndex() = 0
            override fun getExposureCompensationRange() = Range(0, 0)
            override fun getExposureCompensationStep() = android.util.Rational.ZERO
            override fun isExposureCompensationSupported() = false
        }
        override fun getCameraState() = MutableLiveData(CameraState.create(CameraState.Type.OPEN))
        override fun getImplementationType() = "stand-in"
        /**
         * Returns this Info rather than the device's CameraCharacteristics, which camera-camera2
         * returns.
         */
        override fun getCameraCharacteristics(): Any = this
        override fun getPhysicalCameraCharacteristics(physicalCameraId: String): Any? = null
        override fun addSessionCaptureCallback(executor: Executor, callback: CameraCaptureCallback) {}
        override fun removeSessionCaptureCallback(callback: CameraCaptureCallback) {}
        override fun getCameraQuirks() = Quirks(emptyList())
        override fun getEncoderProfilesProvider(): EncoderProfilesProvider = EncoderProfilesProvider.EMPTY
        override fun getTimebase() = Timebase.UPTIME
        override fun getSupportedOutputFormats() = setOf(ImageFormat.YUV_420_888, ImageFormat.JPEG, ImageFormat.PRIVATE)
        override fun getSupportedResolutions(format: Int) = listOf(SIZE)
        override fun getSupportedHighResolutions(format: Int) = emptyList<Size>()
        override fun getSupportedDynamicRanges() = setOf(DynamicRange.SDR)
        override fun isHighSpeedSupported() = false
        override fun getSupportedHighSpeedFrameRateRanges() = emptySet<Range<Int>>()
        override fun getSupportedHighSpeedFrameRateRangesFor(size: Size) = emptySet<Range<Int>>()
        override fun getSupportedHighSpeedResolutions() = emptyList<Size>()
        override fun getSupportedHighSpeedResolutionsFor(fpsRange: Range<Int>) = emptyList<Size>()
        override fun getSensorRect() = Rect(0, 0, SIZE.width, SIZE.height)
        override fun isPreviewStabilizationSupported() = false
        override fun isVideoStabilizationSupported() = false
    }

    /** Every stream gets the camera's one size. */
    private class SurfaceManager : CameraDeviceSurfaceManager {
        /**
         * Always reports the PREVIEW size class, whatever size is asked for; camera-camera2
         * derives the class from the size.
         */
        override fun transformSurfaceConfig(cameraMode: Int, cameraId: String, imageFormat: Int, size: Size, streamUseCase: StreamUseCase) =
            SurfaceConfig.create(SurfaceConfig.getConfigType(imageFormat), SurfaceConfig.ConfigSize.PREVIEW)

        /**
         * Each new use case gets the first size it supports, or 640×480 if it lists none. No check
         * is made against the device's supported stream combinations, and the last argument is a
         * fixed 30.
         */
        override fun getSuggestedStreamSpecs(
            cameraMode: Int, cameraId: String, existingSurfaces: List<AttachedSurfaceInfo>,
            newUseCaseConfigsSupportedSizeMap: Map<UseCaseConfig<*>, List<Size>>, isPreviewStabilizationOn: Boolean,
            hasVideoCapture: Boolean, isFeatureComboInvocation: Boolean, findMaxSupportedFrameRate: Boolean,
        ) = SurfaceStreamSpecQueryResult(
            newUseCaseConfigsSupportedSizeMap.mapValues { StreamSpec.builder(it.value.firstOrNull() ?: SIZE).build() },
            existingSurfaces.associateWith { StreamSpec.builder(it.size).build() }, 30,
        )

        override fun onCamerasUpdated(cameraIds: List<String>) {}
    }

    /** The options that a camera back end gives every use case; image analysis reads the camera's frames. */
    private class ConfigFactory(private val context: Context) : UseCaseConfigFactory {
        override fun getConfig(captureType: UseCaseConfigFactory.CaptureType, captureMode: Int) = OptionsBundle.from(
            MutableOptionsBundle.create().apply {
                insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, SessionConfig.OptionUnpacker { _, _, _ -> })
                insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, CaptureConfig.OptionUnpacker { _, _ -> })
                if (captureType == UseCaseConfigFactory.CaptureType.IMAGE_ANALYSIS) {
                    insertOption(ImageAnalysisConfig.OPTION_IMAGE_READER_PROXY_PROVIDER, ImageReaderProxyProvider { w, h, _, _, _ -> Frames(context, w, h) })
                }
            })
    }

    /** The analysis stream: a frame each 200 ms while camera.qr is set. */
    private class Frames(private val context: Context, private val width: Int, private val height: Int) : ImageReaderProxy {
        private val reader = ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, 2)
        private var ticks: ScheduledFuture<*>? = null

        private val code get() = System.getProperty("camera.qr")
            ?.takeIf { context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED }

        /**
         * Builds a new frame from camera.qr on each call and never reads the ImageReader's
         * surface; a real reader returns what was written to that surface.
         */
        override fun acquireLatestImage(): ImageProxy? = code?.let { Frame(it, width, height) }
        override fun acquireNextImage() = acquireLatestImage()
        override fun getHeight() = height
        override fun getWidth() = width
        override fun getImageFormat() = ImageFormat.YUV_420_888
        override fun getMaxImages() = 2
        override fun getSurface(): Surface = reader.surface

        override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {
            clearOnImageAvailableListener()
            // Notifies every 200 ms from the shared daemon thread, rather than when the camera
            // writes a frame.
            ticks = clock.scheduleWithFixedDelay({
                if (code != null) executor.execute { listener.onImageAvailable(this) }
            }, 200, 200, TimeUnit.MILLISECONDS)
        }

        override fun clearOnImageAvailableListener() {
            ticks?.cancel(false)
            ticks = null
        }

        override fun close() {
            clearOnImageAvailableListener()
            reader.close()
        }
    }

    /** One YUV_420_888 frame: the QR code of [text], black on white, in the middle of the picture. */
    private class Frame(text: String, private val width: Int, private val height: Int) : ImageProxy {
        private val yuv: Array<Plane>
        private var crop = Rect(0, 0, width, height)

        init {
            val side = minOf(width, height)
            val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
            val y = ByteArray(width * height) { -1 }
            for (row in 0 until side) for (col in 0 until side) {
                if (code[col, row]) y[(row + (height - side) / 2) * width + col + (width - side) / 2] = 0
            }
            val chroma = { ByteArray(width / 2 * (height / 2)) { 128.toByte() } }
            yuv = arrayOf(Plane(y, width), Plane(chroma(), width / 2), Plane(chroma(), width / 2))
        }

        private val image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = this@Frame.width
            override fun getHeight() = this@Frame.height
            // Reads System.nanoTime on each call, so one frame reports a different timestamp each
            // time it is asked; a real Image keeps one fixed timestamp.
            override fun getTimestamp() = System.nanoTime()
            override fun getPlanes(): Array<Image.Plane> = yuv.map { p ->
                object : Image.Plane() {
                    override fun getRowStride() = p.rowStride
                    override fun getPixelStride() = 1
                    override fun getBuffer(): ByteBuffer = p.buffer
                }
            }.toTypedArray()
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun close() {}
        }

        private class Plane(bytes: ByteArray, private val stride: Int) : ImageProxy.PlaneProxy {
            private val data = ByteBuffer.wrap(bytes)
            override fun getRowStride() = stride
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = data
        }

        /**
         * Closing frees nothing, so getMaxImages' 2 never limits how many frames are open at once.
         */
        override fun close() {}
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, width, height) }
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getHeight() = height
        override fun getWidth() = width
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(*yuv)
        override fun getImage(): Image = image
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = image.timestamp
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
    }

    companion object {
        private const val ID = "0"
        private val SIZE = Size(640, 480)
        private val clock = Executors.newSingleThreadScheduledExecutor { Thread(it, "stand-in camera").apply { isDaemon = true } }
    }
}
