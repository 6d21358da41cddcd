/*
 * The billing address parts sent with a card: the first address line and the postal code.
 */
package com.zalderex.app.model.api.freedompay

data class FreedomPayCardBillingAddress(
    var addressLine1: String? = null,
    var postalCode: String? = null
)
