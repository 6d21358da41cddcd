package com.zalderex.app.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import com.dollywood.parkguide.R
import com.zalderex.app.AppStarter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.servers.StandInServers

/**
 * Job 13: the QR code scanner, with the stand-in camera (stubs/camera) showing the code of camera.qr and ML Kit's
 * scanner served by ZXing (stubs/mlkit-barcode-scanning).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the instructions sit 370 dp below the top, under the scanning square
class QRCodeScannerTest {
    private var scanned: String? = null

    /**
     * Starts the app into its main screen and opens the scanner as the QR button does, through QRCodeScannerContract
     * (the button shows only inside the index's QR geofences, with a location fix).
     */
    private fun openScanner(): Activity {
        StandInServers.start()
        AppStarter.start(120) { AppStarter.texts(it).isNotEmpty() }
        AppStarter.step("tap:Skip")
        val main = AppStarter.run(30) { it is MainActivity } as ComponentActivity
        main.activityResultRegistry.register("scan", QRCodeScannerContract()) { scanned = it }.launch(Unit)
        return AppStarter.run(5) { it is QRCodeScannerActivity }
    }

    @Test
    fun readsTheCodeInFrontOfTheCameraOnceTheCameraIsAllowed() {
        System.setProperty("camera.qr", "http://127.0.0.1/dpe-butterfly1")
        val scanner = openScanner()
        assertTrue(scanner is QRCodeScannerActivity)
        assertTrue(AppStarter.texts(scanner).toString(), "Scan a park code" in AppStarter.texts(scanner))
        AppStarter.step("allow")
        assertTrue(AppStarter.run(10) { it is MainActivity } is MainActivity)
        assertEquals("http://127.0.0.1/dpe-butterfly1", scanned)
    }

    @Test
    fun aRefusedCameraOffersTheAppsSettings() {
        System.setProperty("camera.qr", "http://127.0.0.1/dpe-butterfly1")
        val scanner = openScanner()
        AppStarter.step("deny")
        val texts = AppStarter.texts(scanner)
        assertTrue(texts.toString(), scanner.getString(R.string.explore_qr_permission_error_title) in texts)
        AppStarter.step("tap:" + scanner.getString(R.string.generic_settings))
        val settings: Intent = AppStarter.outside.last()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.fromParts("package", scanner.packageName, null), settings.data)
        assertTrue(AppStarter.activity is MainActivity)
        assertEquals(null, scanned)
    }
}
