/*
 * Orders alerts by activity title, exactly as the title comparator does.
 */
package com.zalderex.app.composables.views.account

internal class ManageAlertsWaitTimeComparator : Comparator<AlertItem> {
    override fun compare(o1: AlertItem, o2: AlertItem): Int = compareValues(
        o1.activity.title,
        o2.activity.title,
    )
}
