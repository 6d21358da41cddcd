package com.zalderex.app.composables.screens.explore

import com.zalderex.app.model.ActivityList

/**
 * Orders activity lists by their CMS sort order, then by title.
 */
class ActivityListComparator : Comparator<ActivityList> {
    override fun compare(a: ActivityList, b: ActivityList): Int =
        compareValuesBy(a, b, { it.sortOrder }, { it.title })
}
