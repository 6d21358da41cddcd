/*
 * Puts a wait-time alert whose created time is a day back into WaitTimeAlertManager. It then
 * checks that hasActiveAlert reports none and drops that alert from the list, so a toggle on the
 * same ride adds a fresh one.
 */
package com.zalderex.app.service

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zalderex.app.model.Index
import com.zalderex.app.model.WaitTimeAlert
import com.zalderex.app.model.mock.mock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.ZonedDateTime

/** The wait-time alert's rule that AlertsTest doesn't meet: it lasts the day it was set on. */
@RunWith(RobolectricTestRunner::class)
class LocalAlertsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val info = ServiceLocator.sessionService.info

    @Test
    fun anAlertFromAnEarlierDayIsDroppedAndCountsAsNone() {
        // getValue throws if the mock index has no "a2", so the test needs Index.mock to include
        // that ride.
        info.indexState.value = Index.mock(app)
        val ride = info.index!!.activitiesById.getValue("a2")
        val yesterday = ZonedDateTime.now().minusDays(1)
        // created is set after construction, so the alert counts as made yesterday.
        WaitTimeAlertManager.alerts.add(WaitTimeAlert(ride, app, info).apply { created = yesterday })
        assertFalse(WaitTimeAlertManager.hasActiveAlert(ride))
        assertTrue(WaitTimeAlertManager.alerts.isEmpty())
        // The stale alert is already gone, so the toggle gives Added rather than a removal.
        assertEquals(WaitTimeToggleResult.Added, WaitTimeAlertManager.toggleAlert(ride, app, info))
    }
}
