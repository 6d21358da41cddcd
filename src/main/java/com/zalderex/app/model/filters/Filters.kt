/*
 * Builds filter groups from a set of activities and uses them to narrow that set.
 * resetFiltersIfNeeded turns the search text, enabled property ids and selected list id into a
 * status string. Only when that string changes does it rebuild groups through resetFilters, or
 * clear them when no list is selected. resetFilters scans the activities once, gathering badges,
 * types per list, dietary options, heights, wait times and ad hoc flags, then adds groups in a
 * fixed order. apply keeps an activity only if every reject-first group accepts it and, when other
 * groups exist, at least one of them does.
 */
package com.zalderex.app.model.filters

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zalderex.app.extensions.swapList
import com.zalderex.app.model.ActivityList
import com.zalderex.app.model.DietaryOption
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.HeightRequirement
import com.zalderex.app.model.TypeBadge
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager

class Filters {

    /**
     * Snapshot list so Compose readers and checksum see changes; resetFilters refills it in place
     * instead of assigning a new list.
     */
    var groups: SnapshotStateList<FilterGroup> = SnapshotStateList()

    /**
     * Comma-joined group checksums, e.g. groups with checksums "a" and "b" give "a,b"; recomputed
     * when the list or the state those checksums read changes.
     */
    val checksum by derivedStateOf {
        groups.joinToString(separator = "," ) { it.checksum }
    }

    /**
     * Stays null until the first resetFiltersIfNeeded call, so that call always differs and
     * rebuilds.
     */
    var lastResetStatus: String? = null

    private fun resetFilters(
        info: Info,
        position: PositionManager,
        pois: List<HFEActivity>,
        activityLists: List<ActivityList>,
        commerce: CommerceManager
    ) {

        val filterGroups = mutableListOf<FilterGroup>()

        // Only non-null list ids are stored, because of the check before each insert.
        val typesByListId = mutableMapOf<String?, List<String>>()
        val dietaryOptions = mutableListOf<DietaryOption>()
        val dietaryOptionSourceListIds = mutableListOf<String>()
        // Keyed by minHeight after toInt, so requirements whose heights convert to the same Int
        // keep only the first one seen.
        val heightRequirements = mutableMapOf<Int, HeightRequirement>()
        val waitTimes = mutableListOf<Int>()
        val badges = mutableListOf<TypeBadge>()

        // Only badges in this list become options, and their position here sets the badge order
        // later.
        val filterBadges = info.index?.filterBadges ?: listOf()
        val adHocFlags = mutableListOf<FilterAdHocFlag>()

        // find dynamic values
        for (activity in pois) {
            // badges
            activity.typeBadges?.filter { filterBadges.contains(it) }?.forEach { badge ->
                if (!badges.contains(badge)) {
                    badges.add(badge)
                }
            }

            // list ids
            val activityListId = activity.activityListId
            if (activityListId != null) {
                // types
                val types = activity.type
                types?.forEach { type ->
                    if (typesByListId[activityListId]?.contains(type) != true) {
                        val activityTypes = typesByListId[activityListId] ?: listOf()
                        // New types are prepended, but order does not matter because types are
                        // sorted when the group is built.
                        typesByListId[activityListId] = listOf(type) + activityTypes
                    }
                }
            }

            // dietary options
            activity.dietaryRestrictions?.forEach { option ->
                if (!dietaryOptions.contains(option)) {
                    dietaryOptions.add(option)
                    // A list id is recorded only when one of its activities introduces a dietary
                    // option not seen before; a list whose options were all seen earlier is not
                    // recorded.
                    activity.activityListId?.let { listId ->
                        if (!dietaryOptionSourceListIds.contains(listId)) {
                            dietaryOptionSourceListIds.add(listId)
                        }
                    }
                }
            }

            // height
            activity.heightRequirement?.let { requirement ->
                requirement.minHeight?.toInt()?.let { rawHeight ->
                    if (heightRequirements[rawHeight] == null) {
                        heightRequirements[rawHeight] = requirement
                    }
                }
            }

            // wait times
            activity.getWaitTime(info, position)?.let {
                if (!waitTimes.contains(it)) {
                    waitTimes.add(it)
                }
            }

            // adhoc flags
            FilterAdHocFlag.values().filter { it.isEnabled }.forEach {
                // Each enabled flag is added once, in the order of the first activity it accepts.
                if (!adHocFlags.contains(it) && it.acceptsActivity(activity, commerce)) {
                    adHocFlags.add(it)
                }
            }
        }

        // first, create a filter group with all the potential adhoc flags
        if (adHocFlags.isNotEmpty()) {
            filterGroups.add(FilterGroupAdhocFlags(adHocFlags))
        }

        // next, create a filter group with all the potential badges
        if (badges.isNotEmpty()) {
            // Sorts by position in filterBadges, e.g. filterBadges [X, Y] with found badges [Y, X]
            // gives [X, Y].
            val sortedBadges = badges.sortedBy { filterBadges.indexOf(it) }
            filterGroups.add(FilterGroupBadges(sortedBadges))
        }

        // add the height requirement group after that
        if (heightRequirements.keys.size > 0) {
            val groups = heightRequirements.map { it.value }.sortedBy { it.minHeight }
            filterGroups.add(FilterGroupHeightRequirements(groups))
        }

        // add the wait time filter group once all the wait times have been gathered
        if (waitTimes.isNotEmpty()) {
            filterGroups.add(FilterGroupWaitTimes(waitTimes.sorted()))
        }

        // finally, group activities by each list, and add a filter group for each list
        val sortedLists = activityLists.sortedBy { it.sortOrder }
        // The dietary group goes just before the types group of the first list, by sortOrder, that
        // has types and supplied a dietary option; if no such list exists, no dietary group is
        // added.
        var includeDietaryFilters = true
        for (activityList in sortedLists) {
            typesByListId[activityList.id]?.let { types ->
                // ensure dietary list goes under the first activity list that has any dietary options
                if (includeDietaryFilters && dietaryOptionSourceListIds.contains(activityList.id)) {
                    // add the Dietary filter at the current position and prevent further instances
                    filterGroups.add(FilterGroupDietary(dietaryOptionSourceListIds, dietaryOptions.sortedBy { it.title }))
                    includeDietaryFilters = false
                }

                val filterGroup = FilterGroupTypes(activityList, types.sorted())
                filterGroups.add(filterGroup)
            }
        }

        // Clear then addAll so observers see the whole new set at once.
        groups.clear()
        groups.addAll(filterGroups)

    }

    fun apply(
        pois: List<HFEActivity>,
        info: Info,
        position: PositionManager,
        commerce: CommerceManager
    ): List<HFEActivity> {
        // With no groups every activity passes unchanged.
        if (groups.isEmpty()) {
            return pois
        }

        val reverseFilters = groups.filter { it.rejectFirst }
        val filters = groups.filter { !it.rejectFirst }

        // Reject-first groups are ANDed and the rest ORed; with groups R, A, B an activity passes
        // when R accepts and A or B accepts.
        return pois.filter { activity ->
            // every reject-first group has to accept the activity
            reverseFilters.forEach { filter ->
                if (!filter.accepts(activity, info, position, commerce)) {
                    return@filter false
                }
            }

            // With no ordinary groups, passing all reject-first groups is enough.
            filters.isEmpty() || filters.any { it.accepts(activity, info, position, commerce) }
        }

    }

    fun replaceAndDuplicate(): Filters {
        val result = Filters()
        // Groups are cloned, so resetting the copy leaves these groups untouched.
        swapList(result.groups, groups.map { it.clone() })
        // The copied status stops the copy from rebuilding until the inputs change.
        result.lastResetStatus = lastResetStatus
        return result
    }

    fun reset() {
        // Resets each group's own state but keeps the groups themselves.
        groups.indices.forEach { index ->
            groups[index].reset()
        }
    }

    val hasFilters: Boolean
        get() = groups.isNotEmpty()

    val hasActiveFilters: Boolean
        get() = groups.find { it.isActive } != null

    fun resetFiltersIfNeeded(
        info: Info,
        position: PositionManager,
        activityList: ActivityList?,
        enabledPropertyIds: List<String>,
        searchText: String,
        pois: List<HFEActivity>,
        activityLists: List<ActivityList>,
        commerce: CommerceManager
    ) {
        val activityListId = activityList?.id ?: "none"

        // E.g. search "ab", properties ["p1","p2"], list "L" give "ab_p1_p2_L".
        val status = listOf(searchText)
            .plus(enabledPropertyIds.plus(listOf(activityListId)))
            .joinToString("_")

        if (status != lastResetStatus) {
            lastResetStatus = status
            // The status is still stored, so repeating the same inputs with no list does nothing.
            if (activityList == null) {
                groups.clear()
            } else {
                resetFilters(info, position, pois, activityLists, commerce)
            }
        }
    }

}
