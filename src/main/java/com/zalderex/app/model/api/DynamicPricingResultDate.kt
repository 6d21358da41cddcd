package com.zalderex.app.model.api

/**
 * One day of a pricing result; date is the MM/dd/yyyy key.
 */
class DynamicPricingResultDate {
    var date: String? = null
    var performances: List<DynamicPricingResultPerformance>? = null
}
