/*
 * Two alert sort orders: toggle flips between them, so two calls return the starting value.
 */
package com.zalderex.app.composables.views.account

import com.zalderex.app.forks.fontawesome.FontAwesomeRegularL
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularS
import com.mikepenz.iconics.typeface.IIcon

enum class ManageAlertsSortOrder {
    Alpha,
    Distance;

    fun toggle(): ManageAlertsSortOrder =
        when (this) {
            Alpha -> Distance
            Distance -> Alpha
        }

    /**
     * Each order maps to its own FontAwesome icon.
     */
    val icon: IIcon
        get() = when (this) {
            Alpha -> FontAwesomeRegularS.Icon.sortAlphaUp
            Distance -> FontAwesomeRegularL.Icon.locationDot
        }
}
