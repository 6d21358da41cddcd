package com.zalderex.app.activities

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.dollywood.parkguide.R
import com.zalderex.app.AppStarter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.servers.StandInServers

/**
 * From the start: a place's QR button, inside the park's QR geofence, opens the scanner, with the
 * stand-in camera (stubs/camera) showing the code of camera.qr and ML Kit's scanner served by ZXing
 * (stubs/mlkit-barcode-scanning); what it reads goes to the app's links.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the instructions sit 370 dp below the top, under the scanning square
class QRCodeScannerTest {
    private fun texts() = AppStarter.texts(AppStarter.activity)

    /** Starts the app at the park's gate (inside its QR geofence) and taps the QR button of the coaster's details. */
    private fun openScanner(): Activity {
        StandInServers.start()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AppStarter.start(120) { AppStarter.texts(it).isNotEmpty() }
        AppStarter.step("tap:Skip")
        AppStarter.step("at:36.0952,-83.9585")
        AppStarter.step("wait:Our parks")
        AppStarter.step("tap:Ironwood Twister")
        AppStarter.step("tap:" + AppStarter.activity.getString(R.string.accessibility_scan_qr_code))
        return AppStarter.run(5) { it is QRCodeScannerActivity }
    }

    @Test
    fun readsTheCodeInFrontOfTheCameraOnceTheCameraIsAllowed() {
        // A code that no app link has: the details say so.
        System.setProperty("camera.qr", "http://127.0.0.1/no-such-code")
        val scanner = openScanner()
        assertTrue(scanner is QRCodeScannerActivity)
        assertTrue(AppStarter.texts(scanner).toString(), "Scan a park code" in AppStarter.texts(scanner))
        AppStarter.step("allow")
        assertTrue(AppStarter.run(10) { it is MainActivity } is MainActivity)
        AppStarter.step("wait:" + scanner.getString(R.string.qr_invalid_title))
        AppStarter.step("tap:" + scanner.getString(R.string.qr_invalid_ok_button))

        // The first butterfly's code opens the place where it hides, and over it the hunt's onboarding.
        System.setProperty("camera.qr", "http://127.0.0.1/dpe-butterfly1")
        AppStarter.step("tap:" + scanner.getString(R.string.accessibility_scan_qr_code))
        AppStarter.step("wait:Welcome to")
        assertTrue(AppStarter.activity is ModalActivity)
        AppStarter.step("tap:Skip")
        val place = AppStarter.run(10) { it is MainActivity && "Lantern Lake Boats" in AppStarter.texts(it) }
        assertTrue("${place.javaClass.simpleName}: ${texts()}", place is MainActivity && "1/4" in texts())
        assertTrue(texts().toString(), scanner.getString(R.string.qr_invalid_title) !in texts())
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
        assertTrue(texts().toString(), "Lantern Lake Boats" !in texts())
    }
}
