package com.zalderex.app.composables.views.account

import com.zalderex.app.extensions.nowInPark

/**
 * Undated show-time alerts and all other alert types compare as the current park time, read once
 * for both sides of each comparison.
 */
internal class ManageAlertsDateComparator : Comparator<AlertItem> {
    override fun compare(o1: AlertItem, o2: AlertItem): Int {
        val now = nowInPark()
        return compareValues(
            when (val type = o1.type) {
                is AlertType.ShowTime -> type.alert.date ?: now

                else -> now
            },
            when (val type = o2.type) {
                is AlertType.ShowTime -> type.alert.date ?: now

                else -> now
            },
        )
    }
}
