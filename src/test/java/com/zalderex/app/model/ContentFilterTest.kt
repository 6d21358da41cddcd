/*
 * Parses ContentFilter JSON with hfeApiMapper and checks it for a guest with a fresh Info, a
 * PositionManager on the test application and the shared UserManager.
 */
package com.zalderex.app.model

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zalderex.app.extensions.hfeApiMapper
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager
import com.zalderex.app.service.UserManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The content filters (CMS restrictions) that decide which modules, media and POIs a guest sees. */
@RunWith(RobolectricTestRunner::class)
class ContentFilterTest {
    private val position = PositionManager(ApplicationProvider.getApplicationContext<Application>())

    private fun meets(json: String) =
        hfeApiMapper.readValue(json, ContentFilter::class.java).meetsFilterCriteria(Info(), position, UserManager)

    @Test
    fun aSignedOutGuestWithNoLocationMeetsOnlyTheFiltersThatFitThem() {
        val box = """"geofences":[{"ne_lat":"36","ne_lon":"-83","sw_lat":"35","sw_lon":"-84"}]"""
        // Expected in order: the empty filter passes, and the false and no values fit a signed-out
        // non-passholder. Logged-in, passholder and food-order demands fail, with "1" counting as
        // true. Being out of the box from 35 to 36 and -84 to -83 fails without a position, and in
        // with no fences passes.
        assertEquals(
            listOf(true, true, false, false, false, false, true),
            listOf(
                "{}",
                """{"isLoggedIn":"false","isPassholder":"no","hasFoodOrders":"false"}""",
                """{"isLoggedIn":"true"}""",
                """{"isPassholder":"yes"}""",
                """{"hasFoodOrders":"1"}""",
                """{"geofenced":"out",$box}""",
                """{"geofenced":"in","geofences":[]}""",
            ).map(::meets)
        )
    }
}
