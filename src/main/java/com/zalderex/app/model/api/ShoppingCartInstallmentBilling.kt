/*
 * The installment plan of a cart: how many payments there are, and the amount of each.
 */
package com.zalderex.app.model.api

class ShoppingCartInstallmentBilling {
    var numberOfInstallments: Int? = null
    var installmentAmount: Double? = null
}
