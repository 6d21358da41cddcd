package com.zalderex.app.composables.views.account

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dollywood.parkguide.R
import com.zalderex.app.showInAppContexts
import com.zalderex.app.model.Index
import com.zalderex.app.model.mock.mock
import com.zalderex.app.service.ScheduleAlertManager
import com.zalderex.app.service.ServiceLocator
import com.zalderex.app.service.WaitTimeAlertManager
import java.time.ZonedDateTime
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 32: the alerts screen lists the wait-time and show-time alerts that are set, and deletes them all. */
@RunWith(RobolectricTestRunner::class)
class ManageAlertsViewTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun listsBothKindsOfAlertAndDeletesThemAll() {
        val services = ServiceLocator.sessionService
        val info = services.info.apply { indexState.value = Index.mock(app) }
        WaitTimeAlertManager.alerts.toList().forEach { WaitTimeAlertManager.removeAlert(it.id) }
        ScheduleAlertManager.alerts.toList().forEach { ScheduleAlertManager.cancelAlert(it) }
        val ride = info.index!!.activitiesById.getValue("a1")
        val show = info.index!!.activitiesById.getValue("a4")
        WaitTimeAlertManager.toggleAlert(ride, app, info)
        ScheduleAlertManager.addAlerts(info, show, listOf(ZonedDateTime.now().plusHours(2)))
        showInAppContexts(info) { ManageAlertsView(ManageAlertsTabs.AllAlerts) }

        compose.onNodeWithText(ride.title!!).assertExists()
        compose.onNodeWithText(show.title!!).assertExists()
        compose.onNodeWithText(app.getString(R.string.generic_edit).uppercase()).performClick()
        compose.onNodeWithText(app.getString(R.string.generic_delete_all).uppercase()).performClick()

        compose.onNodeWithText(app.getString(R.string.manage_alerts_all_alerts_empty_title)).assertExists()
        assertTrue(WaitTimeAlertManager.alerts.isEmpty())
        assertTrue(ScheduleAlertManager.alerts.isEmpty())
    }
}
