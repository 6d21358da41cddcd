package com.zalderex.app.composables.views.explore

import com.dollywood.parkguide.R
import com.google.maps.android.compose.StandInMap
import com.zalderex.app.AppStarter
import com.zalderex.app.config.Config
import com.zalderex.app.service.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.servers.StandInServers

/** The Explore map (maps stand-in, stubs/maps): its pins are the index's activities, a tap on a pin selects its POI. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExploreMapTest {

    @Test
    fun pinsAreTheIndexActivitiesAndATapOnOneSelectsIt() {
        StandInServers.start()
        AppStarter.start(120) { AppStarter.texts(it).isNotEmpty() }
        AppStarter.step("tap:Skip")
        AppStarter.step("tap:Explore")
        val map = StandInMap.shown.last()
        AppStarter.run(10) { map.markers.isNotEmpty() }

        // Every marker but the map labels stands on an activity of the index.
        val index = ServiceLocator.sessionService.info.index!!
        val labels = index.mapLabels.mapNotNull { it.coordinate }
        val pins = map.markers.map { it.position }.filter { it !in labels }
        val activities = index.activities.orEmpty().filter { it.coordinate != null }
        assertTrue(map.markers.toString(), pins.isNotEmpty() && pins.all { pin -> activities.any { it.coordinate == pin } })

        val poi = activities.first { a -> a.coordinate in pins && activities.count { it.coordinate == a.coordinate } == 1 }
        val pin = "Marker ${poi.coordinate!!.latitude},${poi.coordinate!!.longitude}"
        val card = AppStarter.activity.getString(R.string.card_button_view_on_map)
        assertFalse(card in AppStarter.texts(AppStarter.activity))
        if (map.camera.position.zoom < Config.Map.zoomForDots()) {
            // Zoomed out the pins are dots: a tap zooms in on the dot.
            AppStarter.step("tap:$pin")
            assertEquals(Config.Map.zoomForDots(), map.camera.position.zoom)
        }
        AppStarter.step("tap:$pin")
        val texts = AppStarter.texts(AppStarter.activity)
        assertTrue(texts.toString(), poi.title in texts && card in texts)
        assertTrue(map.tilesAsked.isNotEmpty())
    }
}
