/*
 * Backs a screen that shows one list both on a map and as items, chosen by the listId navigation
 * argument. currentList resolves the list, and mapPois and completedPois derive located activities
 * from it. An active wayfinding activity overrides both, becoming the only marker and the selected
 * one. Map visibility, the busy flag and the marker selection are plain mutable states that the UI
 * reads and writes.
 */
package com.zalderex.app.composables.screens.lists

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.MyList
import com.zalderex.app.model.MyListBase
import com.zalderex.app.model.WayfindingInfo
import com.zalderex.app.service.Info
import com.zalderex.app.service.MyListsManager
import com.zalderex.app.service.PositionManager
import com.zalderex.app.service.Preferences
import com.zalderex.app.service.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MyListMapAndListViewModel @Inject constructor(
    val info: Info,
    user: UserManager,
    position: PositionManager,
    preferences: Preferences,
    private val listManager: MyListsManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The id is read once at construction, so showing another list needs a new view model.
     */
    val listId: String = savedStateHandle.get<String>("listId") ?: ""

    // a saved list with the id, else a park list with the id, else an empty list
    val currentList: MyListBase by derivedStateOf {
        // Saved lists are searched first, so a saved list hides a park list that has the same id.
        listManager.allLists.firstOrNull { it.id == listId } ?: info.index?.lists?.firstOrNull { it.id == listId } ?: MyList()
    }

    val isBusy: MutableState<Boolean> = mutableStateOf(false)

    /**
     * While wayfinding, the map shows just that activity. Otherwise it shows every activity in the
     * list that has a location.
     */
    val mapPois = derivedStateOf {
        val activity = wayfinding.activity
        // lastUpdate is read only so that a change in it makes this block run again, even when
        // currentList stays the same.
        listManager.lastUpdate // read, value unused
        if (hasActivity && activity != null) listOf(activity)
        else currentList.items(info).mapNotNull { it as? HFEActivity }.filter { it.hasLocation }
    }

    val completedPois = derivedStateOf {
        val activity = wayfinding.activity
        // The result is empty while wayfinding, and for park lists, because only a MyList is asked
        // for items with the extra true argument.
        if (hasActivity && activity != null) listOf()
        else if (currentList is MyList) {
            // lastUpdate is read only in this branch, so park lists do not recompute when the
            // manager updates.
            listManager.lastUpdate // read, value unused
            (currentList as? MyList)?.items(info, true)?.mapNotNull { it as? HFEActivity }?.filter { it.hasLocation } ?: listOf()
        } else listOf()
    }

    /**
     * The state is built with viewModelScope, so any coroutine it starts there is cancelled when
     * the view model is cleared.
     */
    val wayfindingInfo: MutableState<WayfindingInfo> = mutableStateOf(WayfindingInfo(info = info,
        prefs = preferences,
        position = position,
        scope = viewModelScope))
    val wayfinding get() = wayfindingInfo.value
    val selectedMarker: MutableState<HFEActivity?> = mutableStateOf(null)
    /**
     * The wayfinding activity overrides the user's pick. selectedMarker keeps its value and
     * applies again once wayfinding ends.
     */
    val mapSelectedMarker = derivedStateOf {
        val activity = wayfinding.activity
        if (hasActivity && activity != null) activity else selectedMarker.value
    }
    private val isMapVisible: MutableState<Boolean> = mutableStateOf(false)
    val hasActivity get() = wayfinding.activity != null
    fun hasActivity() = hasActivity

    fun getMapVisible() = isMapVisible.value
    /**
     * The JvmName stops this getter from clashing with getMapVisible(), since both would otherwise
     * compile to the same JVM signature.
     */
    @get:JvmName("mapVisibleValue")
    val mapVisible get() = isMapVisible.value
    fun setMapVisible(mapVisible: Boolean) = run { isMapVisible.value = mapVisible }
    /**
     * The value is copied from the index once at creation and does not follow later index changes.
     */
    val defaultMapLevel = mutableStateOf(info.index?.defaultMapLevel)
}
