/*
 * Describes one selectable choice, matched by id and shown by name.
 */
package com.zalderex.app.model.filters

import com.mikepenz.iconics.typeface.IIcon

data class FilterOption(
    var id: String,
    var name: String,
    var abbreviated: String? = null,
    var icon: IIcon? = null,
    var iconColor: Int? = null,
)
