package com.zalderex.app

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.Density
import androidx.navigation.NavHostController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.service.Info
import com.zalderex.app.service.LocalPreferences
import com.zalderex.app.service.MyListsManager
import com.zalderex.app.service.ScavengerHuntManager
import com.zalderex.app.service.ScheduleAlertManager
import com.zalderex.app.service.ServiceLocator
import com.zalderex.app.service.WaitTimeAlertManager
import com.zalderex.app.service.localCommerceManager
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localMyListsManager
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localScavengerHuntManager
import com.zalderex.app.service.localScheduleAlertManager
import com.zalderex.app.service.localSnackbarHostState
import com.zalderex.app.service.localUser
import com.zalderex.app.service.localWaitTimeAlertManager
import org.robolectric.Shadows.shadowOf

/**
 * Shows [content] in a plain host activity (the manifest declares only the app's own activities) with what
 * Contexts provides in the app, from the same app-wide services (Contexts itself needs a Hilt activity).
 */
fun showInAppContexts(info: Info, content: @Composable () -> Unit) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val services = ServiceLocator.sessionService
    val nav = HFENav(NavHostController(app), ModalBottomSheetState(ModalBottomSheetValue.Hidden, Density(1f)), false)
    shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent {
        CompositionLocalProvider(
            LocalPreferences provides services.preferences,
            localPosition provides services.position,
            localInfo provides info,
            localUser provides services.userManager,
            localWaitTimeAlertManager provides WaitTimeAlertManager,
            localScheduleAlertManager provides ScheduleAlertManager,
            localMyListsManager provides MyListsManager,
            localCommerceManager provides services.commerceManager,
            localScavengerHuntManager provides ScavengerHuntManager,
            localSnackbarHostState provides SnackbarHostState(),
            LocalNav provides nav,
            content = content,
        )
    } }
}
