/*
 * Defines the fixed set of places in the app that can trigger an alert-related action, each able
 * to report a readable label for analytics. Most cases are singleton objects with a fixed label.
 * Four cases carry a value that is appended to the label, so analytics can tell apart, for
 * example, toasts with different titles.
 */
package com.zalderex.app.service

/**
 * The class is sealed, so the when expression in nameForAnalytics must list every subclass. Adding
 * a case without a branch there fails to compile.
 */
sealed class AlertAction: AnalyticsNameProvider {
    data object Deeplink: AlertAction()
    data object HomeScreenHeader: AlertAction()
    data object AccountHeaderAlerts: AlertAction()
    data object AccountHeaderMyLists: AlertAction()
    data object MobileFoodLinkOnFoodOrders: AlertAction()
    data object ManageAlertsPOI: AlertAction()
    data object ScheduleViewOnMap: AlertAction()
    data object DynamicButtonOnCard: AlertAction()
    data object ScheduleLinkOnExplore: AlertAction()
    data object MyListEmptyStateExplore: AlertAction()
    /**
     * A null context is still formatted into the label, giving "Bottom Sheet Alert: null".
     */
    data class BottomSheetAlert(val context: AnalyticsAlertType?): AlertAction()
    data object GetDirectionsButtonOnMyWay: AlertAction()
    data object EntitlementsHelp: AlertAction()
    data object ScavengerHuntPrizeRedemption: AlertAction()
    data object ScavengerHuntOnboarding: AlertAction()
    data object PoiDetailsFeedback: AlertAction()

    /**
     * A null title is formatted the same way, so the label reads "Toast CTA: null".
     */
    data class ToastCTA(val title: String?): AlertAction()

    data class ModuleHeaderButton(val cta: String): AlertAction()

    data object DeleteAccountAlternative: AlertAction()
    data object LinkPassContactUs: AlertAction()
    data object TicketListEmptyState: AlertAction()
    data object FoodDeliveryEmptyState: AlertAction()

    /**
     * Each label is rebuilt on every read. The string templates call toString on the carried
     * value, so a ModuleHeaderButton with cta "Buy" yields "Module Header Button: Buy".
     */
    override val nameForAnalytics: String get() {
        return when (this) {
            is Deeplink -> "Deeplink"
            is HomeScreenHeader -> "Home Screen Header"
            is AccountHeaderAlerts -> "Account Header Alerts"
            is AccountHeaderMyLists -> "Account Header My Lists"
            is MobileFoodLinkOnFoodOrders -> "Order Button on Food Orders List"
            is ManageAlertsPOI -> "Manage Alerts POI Link"
            is BottomSheetAlert -> "Bottom Sheet Alert: ${this.context}"
            is ScheduleViewOnMap -> "Schedule's View On Map"
            is ScheduleLinkOnExplore -> "Schedule link on Explore"
            is DynamicButtonOnCard -> "Card's dynamic button"
            is MyListEmptyStateExplore -> "My List Empty State Explore"
            is ToastCTA -> "Toast CTA: $title"
            is ModuleHeaderButton -> "Module Header Button: $cta"
            is GetDirectionsButtonOnMyWay -> "Get Directions Button On My Way"
            is EntitlementsHelp -> "Entitlements Help"
            is ScavengerHuntPrizeRedemption -> "Scavenger Hunt Prize Redemption"
            is ScavengerHuntOnboarding -> "Scavenger Hunt Onboarding"
            is PoiDetailsFeedback -> "POI Details Additional Feedback"
            is DeleteAccountAlternative -> "Delete Account Alternative"
            is LinkPassContactUs -> "Link Pass Contact Us"
            is TicketListEmptyState -> "Ticket List Empty State"
            is FoodDeliveryEmptyState -> "Food Delivery Empty State"
        }
    }
}
