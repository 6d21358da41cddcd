package com.zalderex.app.model.api

/**
 * A product for sale (a ticket, a pass, an add-on), with its variants, or performances when it is
 * sold by date and time.
 */
class Product : ProductOrEntitlement {
    override var id: String? = null
    override var productDisplayName: String? = null
    var productShortDescription: String? = null
    var productLongDescription: String? = null
    override var basePrice: Double? = null
    override var hasPerformances: Boolean = false
    var variants: List<ProductOrPerformanceVariant>? = null
    var tags: List<String>? = null

    override val hasVariantSalePromotions: Boolean
        get() = variants.orEmpty().any { it.salePrice != null }

    companion object {
        /**
         * A sample product for previews.
         */
        fun mock(): Product = Product().apply {
            id = "mock-product"
            productDisplayName = "1-Day Ticket"
            productShortDescription = "A day of rides, shows and dining."
            productLongDescription = "Valid for one day of admission on the date you choose."
            basePrice = 89.0
            variants = listOf(
                ProductOrPerformanceVariant().apply { id = "adult"; name = "Adult"; price = 89.0 },
                ProductOrPerformanceVariant().apply { id = "child"; name = "Child"; price = 79.0 },
            )
        }
    }
}
