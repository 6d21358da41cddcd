/*
 * Supplies analytics names for POI details modules by adding the "POI Details - " prefix to a
 * readable label for each constant.
 */
package com.zalderex.app.service

enum class POIDetailsFakeModules : AnalyticsNameProvider {
    CtaModule,
    PrimaryPromo,
    Catalog,
    ViewFullSchedule,
    Links,
    PresentedBy,
    MobileFood;

    private val subNameForAnalytics: String
        get() {
            return when(this) {
                CtaModule -> "CTA"
                PrimaryPromo -> "Primary Promo"
                Catalog -> "Catalog"
                ViewFullSchedule -> "View Full Schedule"
                Links -> "Links"
                PresentedBy -> "Presented By"
                MobileFood -> "Mobile Food"
            }
        }

    /**
     * For example, ViewFullSchedule gives "POI Details - View Full Schedule".
     */
    override val nameForAnalytics: String get() {
        return "POI Details - $subNameForAnalytics"
    }
}
