/*
 * Holds one address's fields with no logic; state and country are numeric ids, and zip is kept as
 * a string.
 */
package com.zalderex.app.model.api

/**
 * A billing address of the account.
 */
class AccountBillingAddress {
    var address1: String? = null
    var address2: String? = null
    var city: String? = null
    var stateProvinceId: Int? = null
    var otherStateProvinceId: String? = null
    var zip: String? = null
    var countryId: Int? = null
}
