package com.zalderex.app.model

/**
 * A badge an activity carries (new, in bloom ...). Equal ids and titles are the same badge.
 */
data class TypeBadge(
    var id: String? = null,
    var title: String? = null,
)
