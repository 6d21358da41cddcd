/*
 * Requests the camera permission, then shows a Compose screen where the back camera's frames go to
 * a barcode analyser; a decoded string is put in the activity result and the activity finishes.
 * QRCodeScannerView stacks the camera preview, a dark overlay with a clear square, a close icon
 * and optional instruction text. QRCodeScannerPreviewView creates a PreviewView and owns a
 * single-thread executor. Once the camera provider future completes on the main thread,
 * bindCameraLifecycle binds preview, capture and analysis to the activity's lifecycle, and
 * analysis runs on that executor.
 */
package com.zalderex.app.activities

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.camera2.internal.ResultHandler
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.common.util.concurrent.ListenableFuture
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.service.Contexts
import com.zalderex.app.service.localInfo
import com.zalderex.app.utils.BarcodeAnalyser
import app.util.compat.CompatUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import dagger.hilt.android.AndroidEntryPoint

/**
 * Asks for the camera permission (a denial shows the dialog of ResultHandler), scans with
 * QRCodeScannerView and returns the code read as the "codeScanned" extra (QRCodeScannerContract).
 */
@AndroidEntryPoint(FragmentActivity::class)
class QRCodeScannerActivity : Hilt_QRCodeScannerActivity() {
    /**
     * Registered in a property initializer so the launcher exists before the activity is started,
     * which registerForActivityResult requires.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ResultHandler(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched on every onCreate, including recreation; the content below is set right away
        // and does not wait for the permission result.
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        setContent {
            Contexts {
                QRCodeScannerView { code ->
                    setResult(Activity.RESULT_OK, Intent().putExtra("codeScanned", code))
                    finish()
                }
            }
        }
    }
}

@Composable
fun QRCodeScannerView(onScan: (String) -> Unit) {
    // These two sizes drive both the clear square in the overlay and the top padding of the
    // instructions.
    val qrCodeScanningSquareRectWidth = 250.dp
    val qrCodeScanningSquareRectOffsetTop = 60.dp

    val context = LocalContext.current

    Box {
        // In tooling previews a gray box stands in for the camera, so no camera binding is
        // attempted.
        if(LocalInspectionMode.current) {
            Box(Modifier.fillMaxSize().background(Color.Gray))
        } else {
            QRCodeScannerPreviewView(Modifier.fillMaxSize(), onScan)
        }

        // Dims everything except the scanning square
        Canvas(modifier = Modifier.matchParentSize(), onDraw = {
            clipRect (
                left = (size.width - qrCodeScanningSquareRectWidth.toPx()) / 2,
                top = qrCodeScanningSquareRectOffsetTop.toPx(),
                right = size.width - (size.width - qrCodeScanningSquareRectWidth.toPx()) / 2,
                bottom = qrCodeScanningSquareRectOffsetTop.toPx() + qrCodeScanningSquareRectWidth.toPx(),
                clipOp = ClipOp.Difference
            ) {
                // With ClipOp.Difference the rectangle is drawn only outside the square. Example:
                // width 1080px at density 2.75 gives 250dp = 687.5px, so left = 196.25, right =
                // 883.75, top = 165 and bottom = 852.5.
                drawRect(Color.Black.copy(alpha = 0.65f), Offset.Zero, size)
            }
        })

        // Finishes without calling setResult, so the caller gets Android's default
        // RESULT_CANCELED; nothing happens if the context is not an Activity.
        FontIcon(
            icon = FontAwesomeRegularC.Icon.circleXmark,
            modifier = Modifier
                .padding(15.dp)
                .noRippleClickable {
                    (context as? Activity)?.finish()
                }
                .align(Alignment.TopEnd),
            size = 20.dp,
            color = Color.White
        )

        // Only the first instruction is used; if there is none, no text column is drawn.
        val qrCodeInstructions = localInfo.current.index?.qrCodeScanInstruction?.firstOrNull()

        qrCodeInstructions?.let { qrCodeScan ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 30.dp,
                        end = 30.dp,
                        top = qrCodeScanningSquareRectOffsetTop * 2 + qrCodeScanningSquareRectWidth
                    ),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Top padding is 60*2 + 250 = 370dp, which puts the text 60dp below the square's
                // bottom edge at 310dp. A null title or subtitle shows as an empty line.
                Text(
                    text = qrCodeScan.title ?: "",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = CompatUtils.primaryStyle15(MaterialTheme.typography)
                )
                Text(
                    text = qrCodeScan.subtitle ?: "",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
                )
            }
        }
    }
}

@Composable
fun QRCodeScannerPreviewView(modifier: Modifier = Modifier, onScan: (String) -> Unit) {
    // remember keeps one executor across recompositions; DisposableEffect shuts it down when the
    // view leaves composition.
    val executor = remember { Executors.newSingleThreadExecutor() }
    DisposableEffect(executor) {
        onDispose { executor.shutdown() }
    }
    AndroidView(
        factory = { context ->
            val previewView = PreviewView(context).apply {
                // FILL_CENTER scales the camera frame to cover the whole view and crops the
                // overflow.
                scaleType = PreviewView.ScaleType.FILL_CENTER
            }

            val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
            cameraProviderFuture.addListener({
                bindCameraLifecycle(cameraProviderFuture, context, previewView, executor, onScan)
            }, ContextCompat.getMainExecutor(context))

            previewView
        },
        modifier = modifier
    )
}

private fun bindCameraLifecycle(
    cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    context: Context,
    previewView: PreviewView,
    executor: ExecutorService,
    onScan: (String) -> Unit,
) {
    // Runs only from the listener, after the future has completed, so get() returns without
    // waiting.
    val cameraProvider = cameraProviderFuture.get()

    val preview = Preview.Builder()
        .build().apply {
            setSurfaceProvider(previewView.surfaceProvider)
        }

    val imageCapture = ImageCapture.Builder().build()

    // Null results from the analyser are dropped, so only non-null strings reach onScan.
    val barcodeAnalyser = BarcodeAnalyser { barcode -> barcode?.let { onScan(it) } }
    val analyser = ImageAnalysis.Builder()
        .build().apply {
            setAnalyzer(executor, barcodeAnalyser)
        }

    val camera = CameraSelector.DEFAULT_BACK_CAMERA

    try {
        // Clears earlier bindings so that binding again after recreation does not clash with use
        // cases that are already bound.
        cameraProvider.unbindAll()
        // The cast needs the context to be a ComponentActivity. A failed cast or bind is caught
        // and only logged, which leaves the preview blank.
        cameraProvider.bindToLifecycle(context as ComponentActivity, camera, preview, imageCapture, analyser)
    } catch (e: Exception) {
        Log.e("QRCodeScanner", "Camera binding failed", e)
    }
}

@Composable
private fun Preview() {
    // In tooling, LocalInspectionMode is true, so this renders the gray placeholder with a no-op
    // callback.
    QRCodeScannerView(onScan = {})
}
