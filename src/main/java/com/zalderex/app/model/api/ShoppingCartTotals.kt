package com.zalderex.app.model.api

class ShoppingCartTotals {
    var cartTotal: Double? = null
    var cartTotalNetTaxesAndFees: Double? = null
    var taxTotal: Double? = null
    var feeTotal: Double? = null
    var tip: Double? = null

    /**
     * The amount a tip percentage applies to: the cart before taxes and fees.
     */
    val totalForTip: Double?
        get() = cartTotalNetTaxesAndFees
}
