/*
 * Holds the screen state for a map view with wayfinding: a WayfindingInfo built from the injected
 * info, preferences, position and the view model's scope, plus a loading flag, a directions flag
 * and a map level taken from the index's default. At creation it reads the navigation arguments
 * from SavedStateHandle. When directions are requested for a known activity id, it presets that
 * activity and clears the loading flag.
 */
package com.zalderex.app.composables.views.explore

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalderex.app.model.WayfindingInfo
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager
import com.zalderex.app.service.Preferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ViewOnMapViewModel @Inject constructor(
    val info:Info,
    position: PositionManager,
    preferences: Preferences,
    savedStateHandle: SavedStateHandle
) : ViewModel()
{
    val isDirectionsRequested = mutableStateOf(false)
    
    fun directionsRequested() : Boolean
    {
        return isDirectionsRequested.value
    }
    
    val wayfindingInfoState = mutableStateOf(WayfindingInfo(info, preferences, position, viewModelScope))
    fun getWayfindingInfo() : WayfindingInfo
    {
        return wayfindingInfoState.value
    }
    
    fun hasActivity() : Boolean
    {
        return getWayfindingInfo().activity != null
    }
    
    val isLoading = mutableStateOf(true)
    
    val mapLevel = mutableStateOf(info.index?.defaultMapLevel)
    
    init
    {
        val getDirections = savedStateHandle.get<Boolean>("getDirections") ?: false
        val activityId = savedStateHandle.get<String>("activityId") ?: ""
        
        // Preselect the requested activity when directions were asked for
        if (getDirections && activityId.isNotBlank())
        {
            // If the index is null or has no activity with this id, neither the activity nor
            // isLoading changes, so loading stays true.
            info.index?.activitiesById?.get(activityId)?.let { activity ->
                wayfindingInfoState.value.activity = activity
                isLoading.value = false
            }
        }
    }
    
}
