/*
 * Orders alerts by the natural ordering of their activity titles.
 */
package com.zalderex.app.composables.views.account

internal class ManageAlertsTitleComparator : Comparator<AlertItem> {
    override fun compare(o1: AlertItem, o2: AlertItem): Int = compareValues(
        o1.activity.title,
        o2.activity.title,
    )
}
