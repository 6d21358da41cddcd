package com.zalderex.app.composables.screens.lists

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dollywood.parkguide.R
import com.zalderex.app.showInAppContexts
import com.zalderex.app.model.Index
import com.zalderex.app.model.MyList
import com.zalderex.app.model.mock.mock
import com.zalderex.app.service.MyListsManager
import com.zalderex.app.service.ServiceLocator
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        showInAppContexts(info) { MyListsView(MyListsTabs.MyLists) }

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
