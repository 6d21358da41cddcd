package com.zalderex.app.service

import com.zalderex.app.model.Entitlement
import com.zalderex.app.model.api.APIAuth
import com.zalderex.app.model.api.Account
import com.zalderex.app.model.api.EntitlementProduct
import com.zalderex.app.model.api.FoodOrderSummary
import com.zalderex.app.model.api.Ticket

/**
 * Each listed member must be implemented; none has a default body.
 */
interface UserService {
    val isSignedIn: Boolean
    val isEligible: Boolean
    val isSynced: Boolean
    val isOffline: Boolean
    val isRefreshing: Boolean
    val isLoading: Boolean
    val isPremium: Boolean
    val isExpired: Boolean
    fun setDarkMode(value: Boolean)
    fun getState(): kotlin.p_2
    fun logout()
    fun getAuth2(): APIAuth?
    fun getBadgeCount(): Int
    fun getAccount2(): Account?
    fun getEntitlements2(): List<List<Entitlement>>
    fun getEntitlementGroups(): List<List<Entitlement>>
    fun getProducts(): List<EntitlementProduct>
    /**
     * Nullable, unlike getProducts, so a null result stays distinct from an empty list.
     */
    fun getFoodOrders(): List<FoodOrderSummary>?
    fun getUpcomingTickets(): List<Ticket>?
    fun getPastTickets(): List<Ticket>?
}
