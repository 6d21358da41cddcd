package com.zalderex.app.service

enum class POICardFakeModules : AnalyticsNameProvider {
    MobileFood;

    private val subNameForAnalytics: String
        get() {
            return when(this) {
                MobileFood -> "Mobile Food"
            }
        }

    /**
     * This yields "POI Card - Mobile Food".
     */
    override fun getNameForAnalytics(): String {
        return "POI Card - $subNameForAnalytics"
    }
}
