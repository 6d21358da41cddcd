package com.zalderex.app.composables.screens.lists

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.Density
import androidx.navigation.NavHostController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.model.Index
import com.zalderex.app.model.MyList
import com.zalderex.app.model.mock.mock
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Jobs 33/34: the lists screen shows the user's lists (favorites included), drops a deleted list, and shows the park's
 * lists on its second tab.
 */
@RunWith(RobolectricTestRunner::class)
class MyListsViewTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun showsTheUsersListsThenTheParksRecommendedLists() {
        val services = ServiceLocator.sessionService
        val info = services.info.apply { indexState.value = Index.mock(app) }
        val list = MyList().apply { name = "Water rides" }
        MyListsManager.lists.add(list)
        val nav = HFENav(NavHostController(app), ModalBottomSheetState(ModalBottomSheetValue.Hidden, Density(1f)), false)

        // A plain host activity for the screen (the manifest declares only the app's own activities).
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent {
            CompositionLocalProvider(
                // What Contexts provides in the app, from the same app-wide services.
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
            ) {
                MyListsView(MyListsTabs.MyLists)
            }
        } }

        compose.onNodeWithText("Water rides").assertExists()
        compose.onNodeWithText(MyListsManager.favorites.name).assertExists()
        // A list deleted through the manager (job 34) leaves the screen at once.
        MyListsManager.deleteList(list)
        compose.onNodeWithText("Water rides").assertDoesNotExist()
        compose.onNodeWithText(MyListsManager.favorites.name).assertExists()

        compose.onNodeWithText(app.getString(R.string.lists_tab_recommended)).performClick()
        // The sample index recommends one park list.
        compose.onNodeWithText("First visit").assertExists()
    }
}
