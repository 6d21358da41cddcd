/*
 * Holds the account fields with no logic beyond name, which is built from the two name parts.
 */
package com.zalderex.app.model.api

/**
 * The signed-in user's contact details and billing addresses.
 */
class Account {
    var firstName: String? = null
    var lastName: String? = null
    var emailAddress: String? = null
    var phoneNumber: String? = null
    var billingAddresses: List<AccountBillingAddress>? = null

    /**
     * Nulls and blank parts are dropped: first "Sam" with last " " gives "Sam", and both null give
     * "".
     */
    val name: String
        get() = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
}
