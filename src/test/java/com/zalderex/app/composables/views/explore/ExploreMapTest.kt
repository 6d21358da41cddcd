package com.zalderex.app.composables.views.explore

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.dollywood.parkguide.R
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.StandInMap
import com.zalderex.app.AppStarter
import com.zalderex.app.config.Config
import com.zalderex.app.service.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.servers.StandInServers

/**
 * From the launcher against the content stand-in and the maps stand-in (stubs/maps): the
 * Explore map's pins, filters and search, a selected place's card, its details, share and view on map, the map's
 * levels and an indoor map, and directions inside the park (routes the app computes from the stand-in's route files)
 * and outside it (handed to a maps app).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExploreMapTest {
    private val twister = LatLng(36.101, -83.958)

    private fun step(step: String) = AppStarter.step(step)

    private fun texts() = AppStarter.texts(AppStarter.activity)

    private fun map() = StandInMap.shown.last()

    /** The positions of the map's pins (its markers but the map labels). */
    private fun pins(): List<LatLng> {
        val labels = ServiceLocator.sessionService.info.index!!.mapLabels.mapNotNull { it.coordinate }
        return map().markers.map { it.position }.filter { it !in labels }
    }

    /** Taps the pin at [at]: zoomed out the pins are dots, and a first tap zooms in on the dot. */
    private fun tapPin(at: LatLng) {
        val pin = "Marker ${at.latitude},${at.longitude}"
        if (map().camera.position.zoom < Config.Map.zoomForDots()) step("tap:$pin")
        step("tap:$pin")
    }

    @Before
    fun start() {
        StandInServers.start()
        // The guest let the app know where they are (the directions test gives a position).
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AppStarter.start(120) { AppStarter.texts(it).isNotEmpty() }
        step("tap:Skip")
    }

    @Test
    fun filterSelectDetailsShareViewOnMapAndSearch() {
        step("tap:Explore")
        AppStarter.run(10) { map().markers.isNotEmpty() }

        // Every pin stands on an activity of the index, and the map draws the stand-in's tiles.
        val activities = ServiceLocator.sessionService.info.index!!.activities.orEmpty().filter { it.coordinate != null }
        assertTrue(map().markers.toString(), pins().isNotEmpty() && pins().all { pin -> activities.any { it.coordinate == pin } })
        AppStarter.run(10) { map().tilesAsked.isNotEmpty() }
        assertTrue(map().tilesAsked.isNotEmpty())

        // Where the map locates guests by QR codes, its button explains them.
        step("tap:My location")
        assertTrue(texts().toString(), "Find your location" in texts())
        step("tap:OK")
        assertFalse("Find your location" in texts())

        // The rides' filters; only coasters leaves one pin.
        step("tap:Rides")
        step("tap:Filters")
        step("tap:Coaster")
        step("tap:Show 1 results")
        assertEquals(listOf(twister), pins())

        // The pin's card.
        tapPin(twister)
        val card = AppStarter.activity.getString(R.string.card_button_view_on_map)
        assertTrue(texts().toString(), "Ironwood Twister" in texts() && card in texts() && "35" in texts())

        // Its details.
        step("tap:Ironwood Twister")
        assertTrue(texts().toString(), "MINIMUM HEIGHT 48\"" in texts())

        // Share hands the place's page to another app.
        step("icon:arrowUpFromBracket")
        val share = AppStarter.outside.last()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        @Suppress("DEPRECATION") val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("http://127.0.0.1/twister", sent.getStringExtra(Intent.EXTRA_TEXT))

        // View on map, on a map of its own.
        step("tap:View on map")
        assertEquals(listOf(twister), pins())
        assertEquals(twister.latitude, map().camera.position.target.latitude, 0.001)
        assertTrue("Ironwood Twister" in texts())
        // Back at the details, whose location offers no directions without the guest's position.
        step("back")
        val disclaimer = AppStarter.activity.getString(R.string.details_nodirections_disclaimer)
        assertTrue(AppStarter.nodes().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == disclaimer } == true })
        step("back")

        // Search, and a search that finds nothing.
        step("tap:Search the park")
        step("type:Search the park=coaster")
        assertTrue(texts().toString(), "1 result" in texts() && "Ironwood Twister" in texts())
        step("type:Search the park=zebra")
        assertTrue(texts().toString(), "0 results" in texts() && "Ironwood Twister" !in texts())
        assertTrue(pins().isEmpty())
    }

    @Test
    fun mapLevelsAndAnIndoorMap() {
        val mercantile = LatLng(36.096, -83.957)
        step("tap:Explore")
        step("tap:Shops")
        // The Mercantile is on the upper level only.
        assertFalse(pins().toString(), mercantile in pins())
        step("tap:Upper")
        assertEquals(listOf(mercantile), pins())
        tapPin(mercantile)
        step("tap:Hollow Mercantile")
        step("tap:Store map")
        assertTrue(StandInMap.shown.isEmpty())
        assertTrue(texts().toString(), "Hollow Mercantile" in texts() && "Depot, upper deck" in texts() && "Store map" !in texts())
    }

    @Test
    fun directionsInsideAndOutsideThePark() {
        // At the park's gate.
        step("at:36.0952,-83.9585")
        step("tap:Explore")
        step("tap:Rides")
        tapPin(twister)
        step("tap:" + AppStarter.activity.getString(R.string.card_button_get_directions))
        AppStarter.run(10) { map().polylines.isNotEmpty() }
        assertTrue(texts().toString(), "Directions to Ironwood Twister" in texts() && "14 min" in texts() && "0.7 mi" in texts())
        // The selected (walking) route runs from the gate to the ride; the accessible one is drawn beside it.
        fun selected() = map().polylines.single { it.zIndex == 13f }.points
        assertEquals(LatLng(36.0952, -83.9585), selected().last())
        assertEquals(twister, selected().first())
        assertEquals(4, map().polylines.size)
        step("icon:wheelchair")
        assertTrue(texts().toString(), "19 min" in texts())

        // Driving directions leave the app for a maps app.
        step("tap:Driving directions")
        step("tap:OK")
        assertEquals("geo:0,0?q=36.101000,-83.958000 (Ironwood Twister)", AppStarter.outside.last().data.toString())

        step("tap:Start")
        assertEquals(2, map().polylines.size)
        step("tap:Exit")
        assertTrue(map().polylines.isEmpty())

        // Timberline Lodge is outside the park: its directions warn, then leave for a maps app.
        step("tap:LODGE")
        step("tap:Services")
        tapPin(LatLng(36.0925, -83.955))
        step("tap:" + AppStarter.activity.getString(R.string.card_button_get_directions))
        assertTrue(texts().toString(), "You are not close to this destination." in texts())
        step("tap:OK")
        assertEquals("geo:0,0?q=36.092500,-83.955000 (Timberline Lodge)", AppStarter.outside.last().data.toString())
    }
}
