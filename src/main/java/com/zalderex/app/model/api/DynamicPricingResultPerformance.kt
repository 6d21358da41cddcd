package com.zalderex.app.model.api

/**
 * One performance of a day with its time ("7:00 PM") and priced variants. alwaysPromptPerformance
 * makes the guest pick the time even when there is only one.
 */
class DynamicPricingResultPerformance {
    var id: String? = null
    var performanceTime: String? = null
    var alwaysPromptPerformance: Boolean = false
    var variants: List<ProductOrPerformanceVariant>? = null
}
