/*
 * Base class for a filter group: a list of options plus a Compose snapshot list holding the ids of
 * the selected options. toggle, reset and isOn all work on that list. isActive and checksum are
 * derived state, so they are recomputed when the selection changes, and composables that read them
 * recompose. Subclasses supply the matching rule in accepts, along with clone, id, type and title.
 */
package com.zalderex.app.model.filters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager

abstract class FilterGroup(
    var options: List<FilterOption>,
    var selected: SnapshotStateList<String> = SnapshotStateList()
) {
    val isActive: Boolean by derivedStateOf { selected.size > 0 }
    /**
     * The ids are joined in selection order, so selecting "b" and then "a" gives "b,a".
     */
    val checksum: String by derivedStateOf { selected.joinToString(",") }

    abstract fun accepts(
        poi: HFEActivity,
        info: Info,
        position: PositionManager,
        commerce: CommerceManager,
    ): Boolean

    abstract fun clone(): FilterGroup
    abstract val id: String
    abstract val type: FilterInterface
    @Composable
    abstract fun title(): String?
    fun isOn(item: FilterOption): Boolean = selected.contains(item.id)
    fun reset() = selected.clear()

    /**
     * Removes the id if it is present and adds it if it is absent, so toggle by itself never adds
     * a duplicate id.
     */
    fun toggle(option: FilterOption) {
        if (selected.contains(option.id)) {
            selected.remove(option.id)
        } else {
            selected.add(option.id)
        }
    }

    open val rejectFirst: Boolean = false

    // Can also be overwritten to give an info callback
    open val titleInfo: (() -> Unit)? = null

    @Composable
    open fun sliderValueName(): String {
        return ""
    }
}
