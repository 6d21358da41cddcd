/*
 * Builds one ExploreViewModel over a hand-written index of four places in two activity lists and
 * checks the order of the shown places. The search test sets a query and a sort order, then reads
 * pois after letting ContentServer idle. The distance test leaves the view model aside and sorts
 * parsed activities with the Distance comparator, using a PositionManager given a simulated GPS
 * fix.
 */
package com.zalderex.app.composables.screens.explore

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zalderex.app.ContentServer
import com.zalderex.app.composables.views.shared.SortOrder
import com.zalderex.app.extensions.hfeApiMapper
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.Index
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager
import com.zalderex.app.service.Preferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Search results, best relevance score first; places by distance, nearest first. */
@RunWith(RobolectricTestRunner::class)
class ExploreViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Every place built here shares the same coordinates, so only the search terms tell them
     * apart; card defaults to an empty description.
     */
    private fun poi(id: String, title: String, list: String, type: String, card: String = "") =
        """{"id":"$id","title":"$title","property":"p1","activityListId":"$list","type":["$type"],
            "poiCardDescription":"$card","latitudeForDirections":"35.8","longitudeForDirections":"-83.5"}"""

    /**
     * Lazy, so the distance test, which never touches vm, does not build it.
     */
    private val vm by lazy {
        ExploreViewModel(
            Info().apply {
                // postDecode runs on the decoded index before it is placed in indexState.
                indexState.value = hfeApiMapper.readValue(
                    """{"properties":[{"id":"p1","name":"Main Park"}],
                       "activityLists":[{"id":"rides","title":"Rides","sortOrder":1},{"id":"dining","title":"Dining","sortOrder":2}],
                       "activities":[${poi("a", "Pie Cart", "dining", "Snacks", "Pizza by the slice")},
                                     ${poi("b", "Pizza Barn", "dining", "Quick Service")},
                                     ${poi("c", "Thunder Coaster", "rides", "Coaster")},
                                     ${poi("d", "Splash Boats", "rides", "Water")}]}""",
                    Index::class.java
                ).also { it.postDecode() }
            },
            PositionManager(app), Preferences(app), CommerceManager
        )
    }

    private fun shown(): List<String> {
        // The condition never holds, so this idles the full second, letting pois catch up with the
        // query and sort order set just before.
        ContentServer.idleUntil(seconds = 1) { false }
        return vm.pois.value.map { it.id }
    }

    @Test
    fun searchKeepsMatchingPoisBestScoreFirst() {
        // "Pizza Barn" matches by title, "Pie Cart" only by its card text "Pizza by the slice";
        // the coaster and boats match neither.
        vm.searchQuery.value = "pizza"
        vm.setSortOrder(SortOrder.Relevance)
        // A title match (2.0) outranks a POI card description match (1.4); POIs that match nothing are left out.
        assertEquals(listOf("b", "a"), shown())
    }

    @Test
    fun distanceOrderPutsTheNearestFirstAndThoseWithoutACoordinateLast() {
        // Both the granted permission and ASKED_YES are set before requestLocationUpdates, so the
        // manager listens for the fix below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val position = PositionManager(app).apply {
            setPermissionStatus(PositionManager.PermissionStatus.ASKED_YES)
            requestLocationUpdates(app)
        }
        // The fix sits exactly at the places' longitude and base latitude; idling the main looper
        // delivers it.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.8; longitude = -83.5; time = System.currentTimeMillis() })
        shadowOf(Looper.getMainLooper()).idle()
        // "near" is 10.0 m away and "over" 10.6 m: under a metre apart, still in order.
        val places = listOf("far" to "35.81", "none" to null, "over" to "35.800095", "near" to "35.80009").map { (id, lat) ->
            val at = lat?.let { ""","latitudeForDirections":"$it","longitudeForDirections":"-83.5"""" } ?: ""
            // "none" gets no coordinate fields at all, testing the comparator's case without a
            // position.
            hfeApiMapper.readValue("""{"id":"$id"$at}""", HFEActivity::class.java)
        }
        val sorted = places.sortedWith(SortOrder.Distance.comparator(Info(), position, emptyMap()))
        // 35.80009 is about 10.0 m north and 35.800095 about 10.6 m, while 35.81 is roughly 1.1 km
        // away.
        assertEquals(listOf("near", "over", "far", "none"), sorted.map { it.id })
    }
}
