/*
 * Runs a checkout screen by holding Compose state for the cart, a stored card, contact and billing
 * form fields and progress flags, and by moving that state through the commerce endpoints.
 * initialize loads the saved card, cart, countries and states in parallel and clears isLoading. It
 * then fetches payment and delivery method ids in parallel, ignoring failures. purchase re-fetches
 * any missing ids strictly, may post a billing address, saves cart settings and submits the order
 * with either the saved card or a new card. It then records the order as tickets or food and opens
 * the success modal. API failures end up in error through ApiErrorHolder.
 */
package com.zalderex.app.composables.screens.commerce

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.ApiErrorHolder
import com.zalderex.app.extensions.clearUpToMain
import com.zalderex.app.extensions.getAsInt
import com.zalderex.app.extensions.getLocalized
import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.composables.navigation.ModalRoutes
import com.zalderex.app.model.api.Country
import com.zalderex.app.model.api.OrderDetails
import com.zalderex.app.model.api.ShoppingCart
import com.zalderex.app.model.api.StateOrProvince
import com.zalderex.app.model.api.freedompay.FreedomPayCard
import com.zalderex.app.model.api.requestresponse.CartSettingsUpdateRequest
import com.zalderex.app.model.api.requestresponse.SubmitOrderRequest
import com.zalderex.app.model.api.requestresponse.SubmitOrderResponse
import com.zalderex.app.model.api.requestresponse.SubmitSavedPaymentOrderRequest
import com.zalderex.app.model.api.requestresponse.UpdateBillingAddressRequest
import com.zalderex.app.service.APIClient
import com.zalderex.app.service.APIError
import com.zalderex.app.service.APIErrorBackend
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.DeliveryMethodEndpoint
import com.zalderex.app.service.GetCartEndpoint
import com.zalderex.app.service.Info
import com.zalderex.app.service.OrderDetailsEndpoint
import com.zalderex.app.service.PaymentMethodEndpoint
import com.zalderex.app.service.StoredPaymentMethodEndpoint
import com.zalderex.app.service.UserManager
import com.zalderex.app.service.addOrderDetails
import com.zalderex.app.service.addOrderTickets
import com.zalderex.app.service.updateAccountFoodOrders
import com.zalderex.app.service.updateTickets
import com.zalderex.app.utils.Errors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Only savedStateHandle is read, for sessionType; the other constructor parameters are not kept as
 * properties.
 */
@HiltViewModel
class CheckoutViewModel @Inject constructor(
    info: Info,
    user: UserManager,
    commerce: CommerceManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), ApiErrorHolder {
    /**
     * The session type comes from the "type" saved-state argument and falls back to the Tickets id
     * when the argument is absent.
     */
    val sessionType = APISessionType.fromId(savedStateHandle.get<String>("type") ?: APISessionType.Tickets.id)
    /**
     * Starts true and is cleared by initialize once the first parallel batch finishes, before the
     * method ids are fetched.
     */
    val isLoading = mutableStateOf(true)
    /**
     * Stays null until the first successful refresh; refreshCart relies on that null to fire the
     * begin-checkout event once.
     */
    val cart = mutableStateOf<ShoppingCart?>(null)
    val isCartUpdating = mutableStateOf(false)

    /**
     * Set true only together with savedCard and savedPaymentId, and it decides which submit path
     * purchase takes.
     */
    val hasSavedPayment = mutableStateOf(false)
    val savedPaymentId = mutableStateOf<String?>(null)
    val securityCode = mutableStateOf("")
    val savedCard = mutableStateOf<FreedomPayCard?>(null)
    /**
     * Sent as savedPaymentMethod in the new-card order request.
     */
    val saveCardForFuture = mutableStateOf(false)
    val countries = SnapshotStateList<Country>()
    val states = SnapshotStateList<StateOrProvince>()
    val firstName = mutableStateOf("")
    val lastName = mutableStateOf("")
    val phoneNumber = mutableStateOf("")
    val emailAddress = mutableStateOf("")
    /**
     * Held as a string for the form and converted with getAsInt whenever it is sent.
     */
    val countryId = mutableStateOf("")
    val address1 = mutableStateOf("")
    val address2 = mutableStateOf("")
    val city = mutableStateOf("")
    /**
     * An empty value becomes null in the billing update but is passed straight to getAsInt in the
     * cart settings.
     */
    val stateProvinceId = mutableStateOf("")
    val otherStateProvince = mutableStateOf("")
    val zipCode = mutableStateOf("")

    /**
     * Backing state so composables recompose when error is assigned.
     */
    private val errorState = mutableStateOf<APIError?>(null)
    override var error: APIError?
        get() = errorState.value
        set(value) {
            errorState.value = value
        }

    /**
     * Both ids are fetched at most once, because the loaders return early while a value is
     * present.
     */
    val paymentMethodId = mutableStateOf<String?>(null)
    val deliveryMethodId = mutableStateOf<String?>(null)

    val isFormValid = mutableStateOf(false)

    val isPurchasing = mutableStateOf(false)

    val isTermsAccepted = mutableStateOf(false)

    /**
     * Sent as the request total in both order submissions.
     */
    val cartTotal = mutableStateOf<Double?>(null)
    val lastOrderId = mutableStateOf<Double?>(null)

    /**
     * Does nothing for users who are not eligible. On success, fields are set only when the
     * payload converts to a FreedomPayCard. A failure is ignored, which leaves purchase on the
     * new-card path.
     */
    private suspend fun loadSavedPaymentMethod() {
        if (!UserManager.isEligible) {
            return
        }

        val response = StoredPaymentMethodEndpoint().callAsync()
        when (response) {
            is ApiResult.ApiSuccess -> {
                response.value?.asFreedomPayCard?.let {
                    savedCard.value = it
                    savedPaymentId.value = response.value?.id
                    hasSavedPayment.value = true
                }
            }

            is ApiResult.ApiFailure -> {
                return
            }
        }
    }

    suspend fun initialize() {
        // Running in viewModelScope's context ties the async children to the ViewModel's job and
        // main dispatcher. awaitAll rethrows the first child failure.
        withContext(viewModelScope.coroutineContext) {
            listOf(
                async { loadSavedPaymentMethod() },

                async {
                    refreshCart()
                },
                async {
                    Country.getCountries().let {
                        countries.clear()
                        countries.addAll(it)

                        // Defaults only when no country is chosen yet, so a later run keeps the
                        // user's choice. If the list has no USA entry, the value stays empty.
                        if (countryId.value.isEmpty()) {
                            // Default to USA
                            countryId.value = countries.firstOrNull { it.abbreviation == "USA" }?.id?.toString() ?: ""
                        }
                    }
                },

                async {
                    StateOrProvince.getStates().let {
                        states.clear()
                        states.addAll(it)
                    }
                },
            ).awaitAll()
        }
        // Cleared before the method ids load, so the form can show. purchase loads any id that is
        // still null again.
        isLoading.value = false

        // Passing false makes failures here silent; purchase retries them with throwOnFailure
        // true.
        withContext(viewModelScope.coroutineContext) {
            listOf(
                async { loadPaymentMethodId(false) },
                async { loadDeliveryMethodId(false) },
            ).awaitAll()
        }
    }

    /**
     * Stores the id of the first method returned. throwOnFailure decides whether an API failure
     * propagates, as in purchase, or is dropped, as in initialize.
     */
    private suspend fun loadDeliveryMethodId(throwOnFailure: Boolean) {
        if (deliveryMethodId.value != null) return
        val response = DeliveryMethodEndpoint(sessionType).callAsync()
        when (response) {
            is ApiResult.ApiSuccess -> {
                deliveryMethodId.value = response.value?.first()?.id
            }

            is ApiResult.ApiFailure -> {
                if (throwOnFailure) throw response.failure
            }
        }
    }

    /**
     * Same scheme as loadDeliveryMethodId, for the payment method.
     */
    private suspend fun loadPaymentMethodId(throwOnFailure: Boolean) {
        if (paymentMethodId.value != null) return

        val response = PaymentMethodEndpoint(sessionType).callAsync()
        when (response) {
            is ApiResult.ApiSuccess -> {
                paymentMethodId.value = response.value?.first()?.id
            }

            is ApiResult.ApiFailure -> {
                if (throwOnFailure) throw response.failure
            }
        }
    }

    /**
     * A successful non-null body replaces the cart. A failure is stored in error rather than
     * thrown, so initialize's awaitAll does not abort.
     */
    suspend fun refreshCart() {
        val response = GetCartEndpoint(sessionType).callAsync()

        when (response) {
            is ApiResult.ApiSuccess -> {
                response.value?.let {
                    if (cart.value == null) {
                        AnalyticsTracker.trackEvent(AnalyticsEvent.CommerceBeginCheckout(it, sessionType))
                    }
                    cart.value = it
                }
            }

            is ApiResult.ApiFailure -> error = response.failure
        }
    }

    /**
     * isPurchasing brackets the whole flow, and clearing error first drops any message left by an
     * earlier attempt.
     */
    suspend fun purchase(context: Context) {
        isPurchasing.value = true
        error = null

        try {
            // Strict loads throw, so the purchase stops before settings or the order are sent
            // without method ids.
            loadPaymentMethodId(true)
            loadDeliveryMethodId(true)

            if (UserManager.isEligible) {

                //Update addresses on profile
                val user = UserManager.account

                // Elvis binds tighter than the comparison, so this reads as (size ?: 0) <= 0. A
                // null account or an empty list gives 0 <= 0 and posts the form address.
                if (user?.billingAddresses?.size ?: 0 <= 0) {
                    updateBillingAddress()
                }
            }
            // Sent before submission so the cart carries contact, address and method ids when the
            // order is placed.
            saveToCartSettings()

            val orderResponse =
                if (hasSavedPayment.value)
                    submitOrderSavedPayment()
                else
                    submitOrderWithNewCard()


            // Fetches details after the order and attaches the submit response to them.
            val orderDetailsResponse = loadLastOrderDetails(orderResponse)

            // Eligible accounts refresh tickets or food orders from the server. Other users have
            // the fetched details stored through the add helpers.
            if (cart.value?.isTicketOrder() == true) {

                //Handle ticket order
                if (UserManager.isEligible) {
                    //Update tickets
                    UserManager.updateTickets(true)
                } else {
                    UserManager.addOrderTickets(orderDetailsResponse)
                }
            } else {
                //Handle food orders
                if (UserManager.isEligible) {
                    //Save account food orders
                    UserManager.updateAccountFoodOrders()
                } else {
                    UserManager.addOrderDetails(orderDetailsResponse)
                }
            }

            AnalyticsTracker.trackEvent(AnalyticsEvent.CommercePurchase(cart.value, sessionType))
            CommerceManager.updateCart(sessionType)

            // Navigation touches activities, so it runs on the main dispatcher after the stack is
            // cleared back to the main screen.
            withContext(Dispatchers.Main) {
                //Clear activity stack back to the main screen
                context.clearUpToMain()

                ModalActivity.launch(
                    context,
                    ModalRoutes.CheckoutSuccess.route,
                    mapOf(
                        "orderId" to (orderDetailsResponse.id ?: ""),
                        "type" to sessionType.id
                    )
                )
            }
        } catch (error: Throwable) {
            // Cancellation is rethrown so the coroutine still cancels. Any other Throwable that is
            // not an APIError leaves error null.
            if (error is CancellationException) throw error
            // TODO: More error handling
            this.error = error as? APIError
        } finally {
            // Runs on success, failure and cancellation alike, so the purchase flag never stays
            // set.
            isPurchasing.value = false
        }
    }

    /**
     * A success with an empty body becomes an APIErrorBackend carrying the localized fetch-tickets
     * message. A failure is rethrown to purchase.
     */
    private suspend fun loadLastOrderDetails(orderSubmitResponse: SubmitOrderResponse): OrderDetails {
        val orderDetailsResponse = OrderDetailsEndpoint(sessionType).callAsync()

        when (orderDetailsResponse) {
            is ApiResult.ApiSuccess -> {
                val details = orderDetailsResponse.value ?: throw APIErrorBackend(R.string.commerce_checkout_guest_fetch_tickets_error.getLocalized())
                details.submitOrderResponse = orderSubmitResponse
                return details
            }
            is ApiResult.ApiFailure -> throw orderDetailsResponse.failure
        }
    }

    /**
     * Terms are always sent as accepted; the card-saving choice comes from saveCardForFuture. An
     * empty success body becomes UnexpectedResponse.
     */
    private suspend fun submitOrderWithNewCard(): SubmitOrderResponse {
        val request =
            SubmitOrderRequest(
                savedPaymentMethod = saveCardForFuture.value,
                acceptTerms = true,
                requestTotal = cartTotal.value
            )

        when(val response = APIClient.Order.Submit(request, sessionType).callAsync()) {
            is ApiResult.ApiSuccess -> return response.value ?: throw Errors.API.UnexpectedResponse
            is ApiResult.ApiFailure -> throw response.failure
        }
    }
    /**
     * A missing saved id is sent as an empty string, together with the entered security code.
     */
    private suspend fun submitOrderSavedPayment(): SubmitOrderResponse {
        val request =
            SubmitSavedPaymentOrderRequest(
                savedPaymentId.value ?: "",
                securityCode.value,
                cartTotal.value
            )
        when(val response = APIClient.Order.SubmitSavedPayment(request, sessionType).callAsync()) {
            is ApiResult.ApiSuccess -> return response.value ?: throw Errors.API.UnexpectedResponse
            is ApiResult.ApiFailure -> throw response.failure
        }
    }


    /**
     * Empty state id and other-state text become null, while countryId always goes through
     * getAsInt. Failures are thrown to purchase.
     */
    suspend fun updateBillingAddress() {
            val request = UpdateBillingAddressRequest(
                address1 = address1.value,
                address2 = address2.value,
                city = city.value,
                stateProvinceId = if (stateProvinceId.value.isEmpty()) null else stateProvinceId.value.getAsInt(),
                otherStateProvince = otherStateProvince.value.ifEmpty { null },
                zip = zipCode.value,
                countryId = countryId.value.getAsInt(),
            )
        when(val response = APIClient.Profile.BillingAddress(request).callAsync()) {
            is ApiResult.ApiSuccess -> return
            is ApiResult.ApiFailure -> throw response.failure
        }
    }

    /**
     * Missing totals count as 0.0, so this is false for no cart, 0.0 or negative totals and true
     * for, say, 12.5.
     */
    fun hasCartTotal() = (cart.value?.cartTotals?.cartTotal ?: 0.0) > 0


    /**
     * Each field takes the account value, or that of the account's first billing address, and
     * falls back to the form value only when that value is null.
     */
    suspend fun saveToCartSettings() {

        val user = UserManager.account
        val billingAddress = user?.billingAddresses?.first()

        val request = CartSettingsUpdateRequest(
            firstName = user?.firstName ?: firstName.value,
            lastName = user?.lastName ?: lastName.value,
            phoneNumber = user?.phoneNumber ?: phoneNumber.value,
            emailAddress = user?.emailAddress ?: emailAddress.value,
            countryId = billingAddress?.countryId ?: countryId.value.getAsInt(),
            address1 = billingAddress?.address1 ?: address1.value,
            address2 = billingAddress?.address2 ?: address2.value,
            city = billingAddress?.city ?: city.value,
            stateProvinceId = billingAddress?.stateProvinceId ?: stateProvinceId.value.getAsInt(),
            otherStateProvince = billingAddress?.otherStateProvinceId ?: otherStateProvince.value,
            zipCode = billingAddress?.zip ?: zipCode.value,
            paymentMethodId = paymentMethodId.value,
            deliveryMethodId = deliveryMethodId.value,
            acceptTerms = true
        )

        // A failure is thrown so purchase stops before submitting the order.
        when(val response = APIClient.Cart.Settings(request, sessionType).callAsync()){
            is ApiResult.ApiSuccess -> return
            is ApiResult.ApiFailure -> throw response.failure
        }
    }


}
