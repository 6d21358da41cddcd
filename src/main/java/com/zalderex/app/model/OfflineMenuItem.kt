package com.zalderex.app.model

/**
 * A dish of a restaurant's menu as the content API lists it, shown even where mobile ordering
 * isn't offered. itemCommerceProduct links it to the commerce product of the same dish.
 */
class OfflineMenuItem {
    var id: String = ""
    var title: String? = null
    var description: String? = null
    var image: String? = null
    var displayPrice: String? = null
    var itemCommerceProduct: String? = null
    var isMobileFoodEnabled: Boolean = false
    var dietaryRestrictions: List<DietaryOption> = emptyList()
    var restrictionValues: List<String>? = null
    var availableStartDate: java.time.ZonedDateTime? = null
    var availableEndDate: java.time.ZonedDateTime? = null

    val isAvailableNow: Boolean
        get() = com.zalderex.app.extensions.withinRange(availableStartDate, availableEndDate)

    companion object {
        /**
         * A sample dish for previews.
         */
        fun mock(): OfflineMenuItem = OfflineMenuItem().apply {
            id = "mock-menu-item"
            title = "Smoked Brisket Plate"
            description = "Served with slaw and cornbread."
            displayPrice = "14.99"
            dietaryRestrictions = listOf(DietaryOption("gf", "Gluten Free", "gf"), DietaryOption("df", "Dairy Free", "df"))
            restrictionValues = listOf("Nuts", "Soy")
        }
    }
}
