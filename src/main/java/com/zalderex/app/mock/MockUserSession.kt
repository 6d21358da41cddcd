/*
 * A fixed UserService that reports a signed-out, non-premium user with no auth, account, tickets,
 * entitlements or food orders. Its methods do nothing or return false, so screens show their empty
 * or signed-out state. Only biometricsEnabled can be assigned, and its setter ignores the value
 * passed.
 */
package com.zalderex.app.mock

import com.zalderex.app.model.Entitlement
import com.zalderex.app.model.api.APIAuth
import com.zalderex.app.model.api.Account
import com.zalderex.app.model.api.EntitlementProduct
import com.zalderex.app.model.api.FoodOrderSummary
import com.zalderex.app.model.api.Ticket
import com.zalderex.app.service.UserService

object MockUserSession : UserService {
    // Consent always stays granted in previews
    override var biometricsEnabled = true
        set(value) {
            // Any assignment, false included, stores true, so reads always return true.
            field = true
        }
    override fun isSignedIn() = false
    override val auth: APIAuth? = null
    override val account: Account? = null
    override fun isRefreshing() = false
    override fun refreshAccount() = Unit
    override fun isLoading() = false
    override val isEligible = false
    override val isPremium = false
    override val isExpired = false
    override val isSynced = false
    override val badgeCount = 0
    override fun logout() = Unit

    override val entitlements: List<EntitlementProduct> = emptyList()
    override val entitlementGroups = emptyList<List<Entitlement>>()
    override val moduleEntitlements = emptyList<List<Entitlement>>()

    override val upcomingTickets = emptyList<Ticket>()
    /**
     * Unlike upcomingTickets, this is null rather than an empty list, so callers that check for
     * null take that branch.
     */
    override val accountTickets: List<Ticket>? = null
    override val foodOrders = emptyList<FoodOrderSummary>()
}
