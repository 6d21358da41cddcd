package com.zalderex.app.activities

import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dollywood.parkguide.R
import com.zalderex.app.composables.screens.lists.CreateListContract
import com.zalderex.app.composables.screens.lists.RenameListContract
import com.zalderex.app.model.MyList
import com.zalderex.app.service.MyListsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 12 (and the lists of jobs 33/34 it feeds): the list editor that CreateListContract and RenameListContract open,
 * saving through MyListsManager and handing the list back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class CreateOrRenameListActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val field get() = compose.onNode(hasSetTextAction())
    private val save get() = compose.onNodeWithText(app.getString(R.string.generic_save))

    @Test
    fun createsANewListAndHandsItBack() {
        val contract = CreateListContract()
        val scenario = ActivityScenario.launchActivityForResult<CreateOrRenameListActivity>(contract.createIntent(app, null))
        save.assertIsNotEnabled()
        field.performTextInput("Coasters")
        save.performClick()

        val result = scenario.result
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val created = contract.parseResult(result.resultCode, result.resultData)!!
        assertEquals("Coasters", created.name)
        // New lists come before the favorites list, which stays last.
        assertEquals(listOf(created, MyListsManager.favorites), MyListsManager.allLists.takeLast(2))
    }

    @Test
    fun renamesAListButNotToAnotherListsName() {
        val list = MyList().apply { name = "Rides" }
        MyListsManager.lists.add(list)
        val contract = RenameListContract()
        val scenario = ActivityScenario.launchActivityForResult<CreateOrRenameListActivity>(contract.createIntent(app, list.id))

        field.assert(hasText("Rides"))
        // Another list's name in any case is refused; the list's own name in another case is not.
        field.performTextReplacement(app.getString(R.string.lists_favorites).uppercase())
        compose.onNodeWithText(app.getString(R.string.lists_create_error_exists)).assertExists()
        save.assertIsNotEnabled()
        field.performTextReplacement("rides")
        save.assertIsEnabled().performClick()

        val result = scenario.result
        val renamed = contract.parseResult(result.resultCode, result.resultData)
        assertSame(list, renamed)
        assertEquals("rides", MyListsManager.allLists.single { it.id == list.id }.name)
    }

    @Test
    fun cancellingHandsNothingBack() {
        val contract = CreateListContract()
        val before = MyListsManager.allLists.size
        val scenario = ActivityScenario.launchActivityForResult<CreateOrRenameListActivity>(contract.createIntent(app, null))
        field.performTextInput("Snacks")
        compose.onNodeWithText(app.getString(R.string.generic_cancel).uppercase()).performClick()

        val result = scenario.result
        assertNull(contract.parseResult(result.resultCode, result.resultData))
        assertEquals(before, MyListsManager.allLists.size)
    }
}
