/*
 * Declares the account contract: sign-in and plan status flags, the current auth and account,
 * entitlements, food orders and tickets, and the refreshAccount and logout actions.
 */
package com.zalderex.app.service

import com.zalderex.app.model.Entitlement
import com.zalderex.app.model.api.APIAuth
import com.zalderex.app.model.api.Account
import com.zalderex.app.model.api.EntitlementProduct
import com.zalderex.app.model.api.FoodOrderSummary
import com.zalderex.app.model.api.Ticket

interface UserService {
    fun isSignedIn(): Boolean
    val isEligible: Boolean
    val isSynced: Boolean
    /**
     * The only writable member here, so each implementation must accept assignments from callers.
     */
    var biometricsEnabled: Boolean
    fun isRefreshing(): Boolean
    fun isLoading(): Boolean
    val isPremium: Boolean
    val isExpired: Boolean
    fun refreshAccount()
    fun logout()
    val auth: APIAuth?
    val badgeCount: Int
    val account: Account?
    val moduleEntitlements: List<List<Entitlement>>
    val entitlementGroups: List<List<Entitlement>>
    val entitlements: List<EntitlementProduct>
    val foodOrders: List<FoodOrderSummary>
    val upcomingTickets: List<Ticket>
    /**
     * Nullable, unlike entitlements, so a null result stays distinct from an empty list.
     */
    val accountTickets: List<Ticket>?
}
