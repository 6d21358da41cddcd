/*
 * Supplies analytics names for POI card modules, such as "POI Card - Mobile Food" for MobileFood.
 */
package com.zalderex.app.service

enum class POICardFakeModules : AnalyticsNameProvider {
    MobileFood;

    private val subNameForAnalytics: String
        get() {
            return when(this) {
                MobileFood -> "Mobile Food"
            }
        }

    override val nameForAnalytics: String get() {
        return "POI Card - $subNameForAnalytics"
    }
}
