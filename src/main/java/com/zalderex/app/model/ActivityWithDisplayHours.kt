/*
 * Pairs an activity with the hour strings prepared for showing it.
 */
package com.zalderex.app.model

data class ActivityWithDisplayHours(
    val activity: HFEActivity,
    val hours: List<String>
)
