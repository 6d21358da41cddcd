/*
 * Holds one account's entitlement to a product and derives from it a selectable quantity range
 * from zero to the remaining count, a display name and a status looked up by the raw status id.
 */
package com.zalderex.app.model.api

data class EntitlementProductEntitlement(
    var id: String? = null,
    var remainingQuantity: Int,
    var totalQuantity: Int,
    var accountFirstName: String? = null,
    var accountLastName: String? = null,
    var available: Boolean,
    var notAvailableMessage: String? = null,
    var validityStartDate: String? = null,
    var validityEndDate: String? = null,
    var groupingKey: String? = null,
    var sortKey: String? = null,
    var userAccountEntitlementStatusId: Int
) {
    val minQuantity: Int
        get() = 0

    val maxQuantity: Int
        get() = remainingQuantity

    /**
     * Null or empty name parts are dropped before joining, so "Ann" with no last name gives "Ann",
     * and both missing gives an empty string.
     */
    val name: String
        get() = arrayOf(accountFirstName, accountLastName)
            .filter { it.isNullOrEmpty().not() }
            .filterNotNull()
            .joinToString(" ")

    val status: EntitlementProductStatus
        get() = EntitlementProductStatus.fromId(userAccountEntitlementStatusId)
}
