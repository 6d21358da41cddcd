package com.zalderex.app.model.api

/**
 * The priced performances of a product for a month, by day.
 */
class DynamicPricingResult {
    var dates: List<DynamicPricingResultDate>? = null
}
