package com.zalderex.app.model.api

/**
 * A variant (adult, child ...) of a product or of one of its performances, with its price and the
 * quantities allowed per order.
 */
class ProductOrPerformanceVariant {
    var id: String? = null
    var name: String? = null
    var price: Double? = null
    var salePrice: Double? = null
    var minQuantity: Int? = null
    var maxQuantity: Int? = null

    /**
     * The unit price shown beside the quantity; none when the variant has no price.
     */
    val displayPrice: Double?
        get() = salePrice ?: price
}

/**
 * The sale price while the variant is on sale, else its price.
 */
val ProductOrPerformanceVariant.actualPrice: Double
    get() = salePrice ?: price ?: 0.0

val ProductOrPerformanceVariant.actualMinQuantity: Int
    get() = minQuantity ?: 0

val ProductOrPerformanceVariant.actualMaxQuantity: Int
    get() = maxQuantity ?: Int.MAX_VALUE

@JvmName("actualPriceFn")
fun ProductOrPerformanceVariant.getActualPrice(): Double = actualPrice
@JvmName("actualMinQuantityFn")
fun ProductOrPerformanceVariant.getActualMinQuantity(): Int = actualMinQuantity
@JvmName("actualMaxQuantityFn")
fun ProductOrPerformanceVariant.getActualMaxQuantity(): Int = actualMaxQuantity
fun ProductOrPerformanceVariant.getName(): String = name ?: ""
