package com.zalderex.app

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.zalderex.app.model.MyList
import com.zalderex.app.service.MyListsManager
import com.zalderex.app.service.Preferences
import com.zalderex.app.service.PreferencesKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.servers.StandInServers

/**
 * From the start, against the stand-in servers: My Lists (the user's lists and the park's),
 * a list created (an empty name or another list's name refused, a cancelled form creating nothing), a ride added to it
 * from its page and shown on the list's map and list, the list renamed, still there after the app starts again, the
 * ride taken off again and the list deleted; a list created from the add-to-list sheet and deleted from its edit bar;
 * a park list added to favorites, whose items are marked done and taken off.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ListsStartTest {
    private fun steps(vararg steps: String) = steps.forEach(AppStarter::step)
    private val texts get() = AppStarter.texts(AppStarter.activity)
    private fun shows(vararg expected: String) = assertTrue(texts.toString(), texts.containsAll(expected.toList()))
    private fun showsNone(vararg unexpected: String) = assertTrue(texts.toString(), unexpected.none { it in texts })
    private fun saveEnabled() = AppStarter.nodes().single { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Save" } == true }
        .let { generateSequence(it) { n -> n.parent }.none { n -> SemanticsProperties.Disabled in n.config } }

    /** The lists as the device keeps them, read afresh from the preferences file. */
    private fun stored() = Preferences(ApplicationProvider.getApplicationContext<Application>())[MyList::class.java, PreferencesKeys.MyLists.value]
        .orEmpty().map { list -> list.name to list.items.map { it.id } }

    @Test
    fun listsCreatedFilledRenamedKeptAndDeletedFromTheStart() {
        StandInServers.start()
        AppStarter.start(120) { AppStarter.texts(it).isNotEmpty() }
        steps("tap:Skip", "wait:Our parks")

        // The user's lists (only favorites at first) and, on the second tab, the park's lists
        steps("tap:Account", "tap:My Lists")
        shows("My Lists", "Recommended", "Favorites", "0 items", "CREATE", "New list")
        steps("tap:Recommended")
        shows("First visit", "With little ones")
        steps("tap:My Lists")
        // favorites can be neither renamed nor deleted
        steps("tap:Favorites")
        shows("Favorites", "This list is empty.", "See recommended lists")
        showsNone("EDIT NAME", "DELETE LIST")
        steps("back")

        // The form refuses an empty name and another list's name in any case; cancelled, it creates nothing
        steps("tap:CREATE")
        shows("Create a list", "List name")
        assertFalse(saveEnabled())
        steps("tap:CANCEL")
        assertEquals(listOf("Favorites"), MyListsManager.allLists.map { it.name })
        steps("tap:CREATE", "type:List name=fAVORITES")
        shows("A list with this name already exists.")
        assertFalse(saveEnabled())
        steps("type:fAVORITES=Coasters", "tap:Save")
        // the new list opens, empty
        shows("Coasters", "EDIT NAME", "This list is empty.", "DELETE LIST")

        // A ride's heart adds it to the list; the list shows it, and its map a pin at the ride
        steps("tap:Home", "tap:Ironwood Twister", "icon:heart")
        shows("Add to a list", "Coasters", "Favorites")
        steps("tap:Coasters", "wait:Added to your list", "tap:View")
        shows("Coasters", "Activities", "Completed", "EDIT", "Ironwood Twister", "Cedar Ridge")
        assertTrue(AppStarter.nodes().any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Marker 36.101,-83.958") == true })

        // Renamed from the list's pen; its own name in another case is no clash
        steps("icon:pen")
        shows("Rename list", "Coasters")
        steps("type:Coasters=FAVORITES")
        shows("A list with this name already exists.")
        steps("type:FAVORITES=COASTERS")
        showsNone("A list with this name already exists.")
        steps("type:COASTERS=Thrills", "tap:Save")
        shows("Thrills", "Ironwood Twister")
        showsNone("Coasters")

        // kept on the device: the app started again shows the list, new lists before favorites
        AppStarter.start(120) { "Our parks" in AppStarter.texts(it) }
        steps("tap:Account", "tap:My Lists")
        assertEquals(listOf("Thrills", "1 item", "Favorites", "0 items"), texts.filter { it in setOf("Thrills", "Favorites") || it.endsWith(" item") || it.endsWith(" items") })
        assertEquals(listOf("Thrills" to listOf("twister")), stored())

        // The heart on the ride's page takes it off the list again
        steps("tap:Home", "tap:Ironwood Twister", "icon:heart")
        shows("Thrills", "1 item", "On list", "REMOVE")
        steps("tap:Thrills")
        shows("Remove Ironwood Twister from Thrills?")
        steps("tap:Remove", "wait:Removed from your list")

        // The list, empty now, is deleted
        steps("tap:Account", "tap:My Lists", "tap:Thrills")
        shows("Thrills", "This list is empty.")
        steps("tap:DELETE LIST")
        shows("My Lists", "Favorites", "CREATE")
        showsNone("Thrills")
        assertEquals(emptyList<Any>(), stored())

        // A list created from the add-to-list sheet gets the ride at once; deleted from its edit bar. The home tab
        // opens again on the ride's page, where it was left
        steps("tap:Home", "icon:heart", "tap:Create new list", "type:List name=Shows", "tap:Save",
            "wait:Added to your list", "tap:View")
        shows("Shows", "Ironwood Twister")
        steps("tap:EDIT", "tap:DELETE LIST")
        shows("This list and its items will be deleted.")
        // the dialog's title and its button read the same, and tap: takes the title: the button is tapped here
        AppStarter.nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Delete list" } == true }
            .mapNotNull { n -> generateSequence(n) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) } }
            .single().action!!()
        AppStarter.run(1)
        shows("Ironwood Twister", "MINIMUM HEIGHT 48\"")
        assertEquals(listOf("Favorites"), MyListsManager.allLists.map { it.name })
        assertEquals(emptyList<Any>(), stored())

        // A park list's rides all go to favorites; an item marked done moves to Completed, one taken off in
        // edit mode leaves the list, and favorites offers no delete
        steps("tap:Account", "tap:My Lists", "tap:Recommended", "tap:First visit", "tap:ADD ALL TO A LIST", "tap:Favorites",
            "wait:Added to your list", "tap:View")
        shows("Favorites", "Hollow Hoedown", "Ironwood Twister", "Lantern Lake Boats")
        assertEquals(listOf("twister", "lantern-boats", "hoedown", "millstone-kitchen"), MyListsManager.favorites.items.map { it.id })
        steps("icon:square", "wait:Marked as completed")
        showsNone("Hollow Hoedown")
        steps("tap:Completed")
        shows("Hollow Hoedown")
        showsNone("Ironwood Twister")
        steps("tap:Activities", "tap:EDIT", "tap:Delete", "wait:Removed from the list")
        showsNone("DELETE LIST", "Ironwood Twister")
        assertEquals(listOf("hoedown", "lantern-boats", "millstone-kitchen"), MyListsManager.favorites.items.map { it.id }.sorted())
        assertEquals(listOf("hoedown"), MyListsManager.favorites.items.filter { it.completed }.map { it.id })
    }
}
