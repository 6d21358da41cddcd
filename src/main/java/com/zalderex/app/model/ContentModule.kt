package com.zalderex.app.model

import com.zalderex.app.service.AnalyticsNameProvider
import com.zalderex.app.service.Info

/**
 * One module of the home or account feed. contentItems seeds contentLists for modules built in
 * code.
 */
class ContentModule(
    var id: String = "",
    var type: ContentModuleType? = null,
    var contents: List<ContentObject>? = null,
    contentItems: List<ContentObjectList>? = null,
    override var filter: List<ContentFilter>? = null,
) : Filterable, AnalyticsNameProvider {
    var contentLists: List<ContentObjectList>? = contentItems

    override val nameForAnalytics: String
        get() = type?.name ?: id
}

/**
 * Each content list with a header becomes one carousel of the activities its items link to.
 */
fun ContentModule.toHeaderAndActivities(info: Info): List<HeaderAndActivities> =
    contentLists.orEmpty().mapNotNull { list ->
        val header = list.header.firstOrNull() ?: return@mapNotNull null
        val activities = list.items.orEmpty().mapNotNull { item -> item.action.firstOrNull()?.getActivity(info) }
        HeaderAndActivities(list.id, header, activities)
    }
