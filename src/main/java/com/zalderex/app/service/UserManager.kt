/*
 * Holds the signed-in user's state as one shared object: auth token, account, tickets, food orders
 * and entitlements, most persisted through preference stores and read through delegated
 * properties. initialize() starts two snapshot flows on the main-thread scope, so calling it again
 * would start duplicate watchers. The first flow launches the ticket, account, food order and
 * entitlement refreshes whenever a non-null auth is seen. The second reschedules food order alerts
 * when the orders or the notification permission change. login and createAccount only write auth
 * and leave the refreshes to that flow, while logout clears auth and the account-side data.
 */
package com.zalderex.app.service

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import com.zalderex.app.application.HFEApp
import com.zalderex.app.model.Entitlement
import com.zalderex.app.model.api.APIAuth
import com.zalderex.app.model.api.Account
import com.zalderex.app.model.api.EntitlementProduct
import com.zalderex.app.model.api.FoodOrderSummary
import com.zalderex.app.model.api.OrderDetails
import com.zalderex.app.model.api.OrderSummary
import com.zalderex.app.model.api.Ticket
import com.zalderex.app.model.api.TicketType
import com.zalderex.app.model.api.requestresponse.CreateUserAccountRequest
import com.zalderex.app.model.api.requestresponse.LoginRequest
import com.zalderex.app.model.getAllEntitlements
import com.zalderex.app.model.getAllTicketEntitlements
import com.zalderex.app.model.getEntitlementsForModule
import com.zalderex.app.model.getTicketEntitlementsForModule
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

object UserManager: UserService {
    /**
     * Launched work runs on the main dispatcher, and uncaught exceptions from it reach this
     * handler, which only prints them.
     */
    private val scope = CoroutineScope(
        Dispatchers.Main + CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
        },
    )

    val authStore = PreferenceProperty(APIAuth::class.java, "auth")
    override var auth: APIAuth? by authStore

    val accountStore = PreferenceProperty(Account::class.java, "account")
    override var account: Account? by accountStore

    val biometricsPreference = BiometricsSettings()

    /**
     * True exactly when a token is stored, whatever the account or tickets hold.
     */
    override val isEligible: Boolean by derivedStateOf { auth != null }

    override var isPremium: Boolean by mutableStateOf(false)

    val accountTicketsStore = PreferenceStateList(Ticket::class.java, "accountTickets")
    override var accountTickets: List<Ticket> by accountTicketsStore

    val guestTicketsStore = PreferenceStateList(Ticket::class.java, "guestTickets")
    var guestTickets: List<Ticket> by guestTicketsStore

    override var isExpired: Boolean by mutableStateOf(false)

    val accountFoodOrdersStore = PreferenceStateList(OrderSummary::class.java, "accountFoodOrders")
    var accountFoodOrders: List<OrderSummary> by accountFoodOrdersStore

    val guestFoodOrdersStore = PreferenceStateList(OrderDetails::class.java, "guestFoodOrders")
    var guestFoodOrders: List<OrderDetails> by guestFoodOrdersStore

    /**
     * Kept as public state so other code can set the flag; isLoading only reads it.
     */
    val isFoodLoadingState = mutableStateOf(false)
    override fun isLoading(): Boolean = isFoodLoadingState.value

    val entitlementsStore = PreferenceStateList(EntitlementProduct::class.java, "entitlements")
    override var entitlements: List<EntitlementProduct> by entitlementsStore

    fun initialize() {
        // Runs the post sign-in refreshes whenever a new auth token is stored.
        snapshotFlow { auth }.onEach { currentAuth ->
            if (currentAuth != null) {
                // Each refresh runs in its own coroutine, so they proceed independently;
                // updateTickets gets false here, unlike refreshAccount.
                scope.launch { updateTickets(false) }
                scope.launch { updateAccount() }
                scope.launch { updateAccountFoodOrders() }
                scope.launch { updateEntitlements() }
            }
        }.launchIn(scope)
        // Reschedules the food order alerts whenever the orders or the permission change.
        snapshotFlow {
            // The three values are wrapped in a list, so a change in any one of them makes
            // snapshotFlow emit a new value.
            listOf(accountFoodOrders, guestFoodOrders, AnalyticsTracker.notificationPermissionState.value)
        }.onEach {
            // Without a session index the change is skipped and no alerts are reset.
            val index = ServiceLocator.sessionService.info.index
            if (index != null) {
                // The alerts are built from the combined cart, account and guest orders, then run
                // by invoking the object.
                ResetFoodOrderAlerts(foodOrders, index)()
            }
        }.launchIn(scope)
    }

    fun refreshTicketsInBackground() {
        scope.launch { updateTickets(false) }
    }

    fun createAccount(
        request: CreateUserAccountRequest,
        completionHandler: (ApiResult<Boolean, APIError>) -> Unit,
    ) {
        // Reports success with true once the server accepts, passing any failure through
        // unchanged.
        APIClient.Account.CreateUserAccount(request).call { createResult ->
            when (createResult) {
                is ApiResult.ApiFailure ->
                    completionHandler(ApiResult.ApiFailure(createResult.failure))
                is ApiResult.ApiSuccess -> {
                    // A null response value stores a null token, which starts no refreshes, though
                    // the handler still gets success.
                    auth = createResult.value?.token
                    completionHandler(ApiResult.ApiSuccess(true))
                }
            }
        }
    }

    fun login(emailAddress: String, password: String, callback: (Boolean) -> Unit) {
        // Any failure reaches the callback as false, so the error detail is dropped.
        APIClient.Account.Login(LoginRequest(emailAddress, password)).call { loginResult ->
            when (loginResult) {
                is ApiResult.ApiFailure -> {
                    callback(false)
                }
                is ApiResult.ApiSuccess -> {
                    // Storing the token is what triggers the refreshes in initialize's auth flow.
                    auth = loginResult.value
                    callback(true)
                }
            }
        }
    }

    // The stored value is cached after the first read.
    override var biometricsEnabled: Boolean
        get() {
            // A null cache means the value has not been read yet; the first read loads it,
            // defaulting to false.
            if (biometricsPreference.cachedValue == null) {
                biometricsPreference.cachedValue = BiometricsSettings.preferences.sharedPreferences
                    .getBoolean(biometricsPreference.key, false)
            }
            return biometricsPreference.cachedValue ?: biometricsPreference.defaultValue
        }
        set(value) {
            // The cache is updated before the write so the getter sees the new value at once,
            // while apply saves it in the background.
            biometricsPreference.cachedValue = value
            val editor = BiometricsSettings.preferences.editor
            editor.putBoolean(biometricsPreference.key, value)
            editor.apply()
        }

    override fun isRefreshing(): Boolean =
        upcomingTickets.any {
            // True when any account or guest ticket is a pass whose status is active.
            it.type == TicketType.Pass && it.status.isActive
        }

    override val isSynced: Boolean
        get() = foodOrders.any()

    override fun isSignedIn(): Boolean =
        upcomingTickets.any { it.type == TicketType.Ticket }

    override val foodOrders: List<FoodOrderSummary>
        get() = CommerceManager.getFoodCart()?.asFoodOrders.orEmpty() + accountFoodOrders + guestFoodOrders

    // Minutes elapsed since the stored install timestamp.
    override val badgeCount: Int
        get() {
            val preferences = ServiceLocator.sessionService.preferences
            val installTimestamp = preferences.sharedPreferences
                .getInt(PreferencesKeys.InstallTimestamp.value, 0)
            // The stored timestamp is in seconds; for example, now 5,119 and stored 1,000 give
            // 4,119 seconds, which integer division turns into 68. A missing key reads as 0, so
            // the count runs from the epoch.
            val count = (Date().time / 1000).toInt() - installTimestamp
            return count / 60
        }

    override val upcomingTickets: List<Ticket>
        get() = accountTickets + guestTickets

    override val moduleEntitlements: List<List<Entitlement>>
        get() = accountTickets.getTicketEntitlementsForModule().orEmpty()
            .sortedWith(TicketEntitlementOrder())
            .plus(
                entitlements.getEntitlementsForModule().orEmpty()
                    .sortedWith(EntitlementOrder()),
            )

    override val entitlementGroups: List<List<Entitlement>>
        get() = accountTickets.getAllTicketEntitlements().orEmpty()
            .sortedWith(AllTicketEntitlementOrder())
            .plus(
                entitlements.getAllEntitlements().orEmpty()
                    .sortedWith(AllEntitlementOrder()),
            )

    override fun refreshAccount() {
        // Unlike the sign-in refresh, tickets are fetched with true and the account itself is not
        // reloaded.
        scope.launch { updateTickets(true) }
        scope.launch { updateEntitlements() }
        scope.launch { updateAccountFoodOrders() }
    }

    override fun logout() {
        // The server logout runs in the background while local state is cleared right away,
        // without waiting for its result.
        scope.launch {
            LogoutEndpoint().callAsync()
        }
        auth = null
        biometricsEnabled = false
        account = null
        // The delegated list properties are non-null, so clearing them to null goes through the
        // stores directly; guest tickets and guest food orders are kept.
        accountTicketsStore.setValue(this, ::accountTickets, null)
        accountFoodOrdersStore.setValue(this, ::accountFoodOrders, null)
    }

}
