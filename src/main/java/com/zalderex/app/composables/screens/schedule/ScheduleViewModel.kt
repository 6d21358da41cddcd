/*
 * Holds the state of one day's show schedule. It fetches the shows for the selected date and
 * builds filtered lists from them for the screen. One collector fetches again whenever the
 * selected or end date changes, clearing the old day and error first. A second collector rebuilds
 * the offered type labels, the featured list and the show times whenever the loaded day, the mode,
 * the property selection count or the excluded type count changes. The click handlers toggle
 * entries in the two selection lists, which drives that second collector.
 */
package com.zalderex.app.composables.screens.schedule

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dollywood.parkguide.R
import com.zalderex.app.application.HFEApp
import com.zalderex.app.config.Config.Others
import com.zalderex.app.extensions.isInFuture
import com.zalderex.app.extensions.isToday
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.extensions.truncatedAtDay
import com.zalderex.app.model.CalendarActivity
import com.zalderex.app.model.Property
import com.zalderex.app.model.ShowAndTime
import com.zalderex.app.model.ShowDay
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager
import com.zalderex.app.service.fetchShowsForDay
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class ScheduleViewModel @Inject constructor(
    val info: Info,
    position: PositionManager
) : ViewModel() {

    /**
     * Starts at the beginning of today in park time; changing it starts a new fetch.
     */
    val selectedDate = mutableStateOf(nowInPark().truncatedAtDay)

    private val day = mutableStateOf<ShowDay?>(null)

    private var fetchJob: Job? = null

    val selectedPropertyIds: SnapshotStateList<String> = SnapshotStateList()

    val featuredActivities = mutableStateOf<List<CalendarActivity>>(listOf())
    val showAndTimes = mutableStateOf<List<ShowAndTime>>(listOf())
    val mode = mutableStateOf(Others.scheduleDefaultOrder.value)


    val types = mutableStateOf<List<String>>(listOf())
    val excludedTypes = SnapshotStateList<String>()

    val hasError = mutableStateOf(false)
    val endDate = mutableStateOf(nowInPark())

    fun getDay() = day.value
    /**
     * True only while a fetch is pending: the day is still null and no failure has been recorded.
     */
    val loading = derivedStateOf { getDay() == null && !hasError.value }

    val properties = derivedStateOf {
        info.index?.properties ?: emptyList()
    }

    /**
     * Toggling always adds or removes exactly one id, so the list size changes, and the rebuild
     * collector is keyed on that size.
     */
    val onPropertyClick: (Property) -> Unit = {
        if (selectedPropertyIds.contains(it.id)) selectedPropertyIds.remove(it.id) else selectedPropertyIds.add(it.id)
    }
    val onTypeClick: (String) -> Unit = {
        if (excludedTypes.contains(it)) excludedTypes.remove(it) else excludedTypes.add(it)
    }

    init {
        // Both dates are read, so changing either one restarts the fetch, but only the selected
        // date is passed to the request.
        snapshotFlow {
            val selectedDate = selectedDate.value
            val endDate = endDate.value
            Pair(selectedDate, endDate)
        }.onEach {
            hasError.value = false
            day.value = null
            val date = it.first
            // Cancelling the previous job stops an older, slower request from writing its day over
            // the result for a newer date.
            fetchJob?.cancel()
            fetchJob = viewModelScope.launch {
                val res = withContext(Dispatchers.IO) {
                    fetchShowsForDay(info, date)
                }
                when (res) {
                    is ApiResult.ApiFailure -> {
                        hasError.value = true
                    }

                    is ApiResult.ApiSuccess -> {
                        day.value = res.value
                    }
                }
            }
        }.launchIn(viewModelScope)

        // The keys are list sizes rather than contents; the rebuild runs again whenever any key
        // differs from the previous emission.
        snapshotFlow { listOf(selectedPropertyIds.size, getDay(), mode.value, excludedTypes.size) }.onEach {
            // An empty selection is refilled with the properties within the destination; the added
            // ids change the size, which causes one more run.
            if (selectedPropertyIds.isEmpty()) {
                selectedPropertyIds.addAll(properties.value.mapNotNull {
                    if (it.isWithinDestination()) it.id else null
                })
            }
            val other =
                HFEApp.context.getString(R.string.schedule_filter_other)
            // Activities without a type are listed under the lowercased "other" label
            types.value = getDay()?.nonFeatured
                ?.filter { selectedPropertyIds.contains(it.activity.property) }
                ?.filter {
                    // Outside Alpha mode on today's date, only activities with at least one event
                    // still to start add types; a missing events list or start time counts as
                    // past.
                    if (mode.value != ScheduleMode.Alpha) {
                        if (selectedDate.value.isToday) {
                            it.events?.any { event ->
                                event.from?.isInFuture() ?: false
                            } ?: false
                        } else true
                    } else true
                }
                ?.flatMap { activity ->
                    activity.activity.type?.let { if (it.isEmpty()) listOf(other.lowercase()) else it }
                        ?: listOf(other.lowercase())
                }?.toSet()?.toList() ?: listOf()

            // Drops exclusions for types no longer offered. If every offered type would be
            // excluded, for example types [music, other] with both excluded, all exclusions are
            // cleared.
            excludedTypes.removeIf { !types.value.contains(it) }
            if (excludedTypes.size == types.value.size) {
                excludedTypes.clear()
            }

            featuredActivities.value = getDay()?.featured
                ?.filter { selectedPropertyIds.contains(it.activity.property) }
                ?.sortedWith(PropertyOrderComparator(this)) ?: listOf()
            // Unlike the type list, this list is not limited to future events; mode.activities
            // receives the filtered list and the selected date.
            showAndTimes.value =
                mode.value.activities(
                    getDay()?.nonFeatured
                        ?.filter { selectedPropertyIds.contains(it.activity.property) }
                        ?.filter {
                            // An activity is kept if at least one of its types is not excluded,
                            // for example [music, parade] with music excluded. Activities without
                            // types are kept unless the lowercased other label is excluded.
                            it.activity.type?.firstOrNull { type ->
                                !excludedTypes.contains(
                                    type
                                )
                            } != null || (it.activity.type.isNullOrEmpty() && !excludedTypes.contains(
                                other.lowercase()
                            ))
                        } ?: listOf(),
                    selectedDate.value
                )

        }.launchIn(viewModelScope)
    }
}
