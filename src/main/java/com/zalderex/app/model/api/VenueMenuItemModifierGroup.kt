package com.zalderex.app.model.api

import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * A group of options of a menu item. A mutually exclusive group takes one option at most; a
 * required group needs at least minSelected of them.
 */
class VenueMenuItemModifierGroup {
    var displayName: String? = null
    var subTitle: String? = null
    var modifiers: List<VenueMenuItemModifier>? = null
    var isMutuallyExclusive: Boolean = false
    var isMultipleChoice: Boolean = false
    var minSelected: Int = 0

    @get:JsonIgnore
    val modifierIds: List<String>
        get() = modifiers.orEmpty().mapNotNull { it.id }

    /**
     * Whether the chosen options satisfy this group.
     */
    fun isValid(selected: List<VenueMenuItemModifier>): Boolean {
        val count = selected.count { modifierIds.contains(it.id ?: "") }
        return count >= minSelected && (!isMutuallyExclusive || count <= 1)
    }
}
