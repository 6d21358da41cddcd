/*
 * Pairs one header content object with its activities under a single id.
 */
package com.zalderex.app.model

data class HeaderAndActivities(
    var id: String,
    var header: com.zalderex.app.model.ContentObject,
    var activities: List<com.zalderex.app.model.HFEActivity>,
)
