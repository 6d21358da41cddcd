/*
 * Ties a relationship id and type to a list of activity ids, defaulting to empty or null.
 */
package com.zalderex.app.model

data class ActivityRelationship(
    var id: String = "",
    var type: ActivityRelationshipType? = null,
    var activities: List<String> = listOf(),
)
