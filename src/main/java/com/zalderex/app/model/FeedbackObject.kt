/*
 * Carries one feedback prompt: its question content, an analytics string, a threshold, and
 * optional positive and negative follow-up content.
 */
package com.zalderex.app.model

data class FeedbackObject (
    var id: String,
    var question: List<ContentObject>,
    var analytics: String,
    var threshold: Int,
    var showAgainIn: Int?=null,
    var positive: List<ContentObject>? = null,
    var negative: List<ContentObject>? = null
)
