package com.zalderex.app.model.api.requestresponse

/**
 * The buyer's details and the chosen payment and delivery methods of the cart.
 */
data class CartSettingsUpdateRequest(
    var firstName: String? = null,
    var lastName: String? = null,
    var phoneNumber: String? = null,
    var emailAddress: String? = null,
    var countryId: Int? = null,
    var address1: String? = null,
    var address2: String? = null,
    var city: String? = null,
    var stateProvinceId: Int? = null,
    var otherStateProvince: String? = null,
    var zipCode: String? = null,
    var paymentMethodId: String? = null,
    var deliveryMethodId: String? = null,
    var acceptTerms: Boolean = false
)
