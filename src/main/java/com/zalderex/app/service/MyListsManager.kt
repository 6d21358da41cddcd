/*
 * Singleton holding the user's custom lists and a separate favorites list, each stored in
 * Preferences under its own key. A Compose long state holds a timestamp that is reset whenever the
 * lists report a change or are saved, so anything reading it sees a new value after each update.
 */
package com.zalderex.app.service

import com.zalderex.app.application.HFEApp
import androidx.compose.runtime.mutableLongStateOf
import com.zalderex.app.model.MyList
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object MyListsManager {

    val preferences: Preferences = ServiceLocator.sessionService.preferences

    init {
        val backJob = CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, ex ->
            ex.printStackTrace()
        })
    }

    /**
     * The callback stamps lastUpdated with the current time.
     */
    val lists = PreferenceList(
            PreferencesKeys.MyLists.value,
            MyList::class.java,
            { lastUpdated.value = Date().time }
    )

    var favorites by PreferenceState(
            MyList::class.java,
            MyList.defaultList(HFEApp.context),
            PreferencesKeys.MyListsDefault.value
    )

    /**
     * Favorites always comes last, after the custom lists, in a new list built on each read.
     */
    val allLists: List<MyList>
        get() = lists + favorites

    /**
     * Writes both keys first, then bumps the timestamp.
     */
    fun saveLists() {
        preferences.saveList(PreferencesKeys.MyLists.value, lists)
        preferences.saveObject(this.favorites as MyList, PreferencesKeys.MyListsDefault.value)
        lastUpdated.value = Date().time
    }

    /**
     * Removes every entry with a matching id; the analytics event is sent even when nothing
     * matched.
     */
    fun deleteList(list: MyList) {
        lists.removeIf { it.id == list.id }
        AnalyticsTracker.trackEvent(AnalyticsEvent.DeletedList(list.name))
    }

    private val lastUpdated = mutableLongStateOf(Date().time)

    /**
     * All of these accessors return the same timestamp.
     */
    val lastUpdatedValue get() = lastUpdated.value
    val lastUpdate get() = lastUpdatedValue
    val listsVersion get() = lastUpdatedValue
    val favorites2 get() = favorites
    fun getLastUpdated() = lastUpdatedValue
    @JvmName("allListsList") fun getAllLists() = allLists

}
