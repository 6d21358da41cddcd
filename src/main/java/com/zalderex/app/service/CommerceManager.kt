/*
 * Holds the shared commerce state as a singleton: the venue list, products cached by tag string,
 * ticket and food carts held in Compose state, and a delivery location kept through a preference
 * property. The fetch and update methods call the API and write their results into this state.
 * sync launches the update tasks one after another on a background scope and passes the manager to
 * each of them. Lookups such as findProduct and findCartVenue only see what earlier fetches have
 * stored.
 */
package com.zalderex.app.service

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.isToday
import com.zalderex.app.model.api.DeliveryLocation
import com.zalderex.app.model.api.Product
import com.zalderex.app.model.api.ShoppingCart
import com.zalderex.app.model.api.Venue
import com.zalderex.app.model.api.cartVenue
import com.zalderex.app.model.api.requestresponse.MultiProductRequest
import com.zalderex.app.utils.Errors
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CommerceManager {

    var venues: List<Venue> = emptyList()

    /**
     * Keyed by the exact comma-joined tag string sent in the request, so the same tags in a
     * different order get a separate entry.
     */
    private val productsByTag = mutableMapOf<String, List<Product>>()
    /**
     * Exceptions thrown in launched sync work are printed here instead of propagating.
     */
    private val scope = CoroutineScope(
        Dispatchers.Default + CoroutineExceptionHandler { _, e ->
            e.printStackTrace()
        }
    )

    /**
     * Both carts are Compose state, so UI that reads them recomposes when updateCart replaces
     * them.
     */
    private var ticketCart by mutableStateOf<ShoppingCart?>(null)
    @get:JvmName("foodCartValue") var foodCart by mutableStateOf<ShoppingCart?>(null)

    var deliveryLocation: DeliveryLocation? by PreferenceProperty(DeliveryLocation::class.java, "deliveryLocation")

    // A stored delivery location is only valid on the day it was created.
    fun getDeliveryLocation2(): DeliveryLocation? {
        val location = deliveryLocation ?: return null
        if (location.created?.isToday() == true) {
            return location
        }
        // A location from an earlier day, or one with no creation time, is reset to null and
        // discarded.
        deliveryLocation = null
        return null
    }

    fun getCart(type: APISessionType): ShoppingCart? = when (type) {
        APISessionType.Tickets -> ticketCart
        APISessionType.Food -> getFoodCart()
        APISessionType.Entitlements -> null
        APISessionType.Any -> null
    }

    fun getFoodCart(): ShoppingCart? = foodCart

    fun findCartVenue(): Venue? {
        // Returns null when there is no food cart, when the cart has no venue, or when the venue
        // id is not in the loaded list.
        val venueCart = getFoodCart()?.cartVenue ?: return null
        return venues.find { it.id == venueCart.venueId }
    }

    fun findProduct(productId: String): Product? {
        // Searches every cached tag list in turn, so a product stored under several tag strings
        // returns its first match.
        return productsByTag.values.flatten().firstOrNull { it.id == productId }
    }

    suspend fun fetchProductsForTags(tagsCSV: String): ApiResult<List<Product>, APIError> {
        val req = MultiProductRequest(
            promotionTypeId = Config.Commerce.commerceSpecificPromotionTypeId.value.toInt(),
            saleFlowId = Config.Commerce.commerceSaleFlowId.value.toInt(),
            tags = tagsCSV
        )

        return when (val res = APIClient.Product.Multi(req).callAsync()) {
            is ApiResult.ApiSuccess -> {
                val products = res.value?.products ?: emptyList()
                // Only a successful response touches the cache; a null body still stores an empty
                // list under these tags.
                productsByTag[tagsCSV] = products
                ApiResult.ApiSuccess(products)
            }
            is ApiResult.ApiFailure -> {
                // The error the API returned is replaced by a generic unexpected-response error.
                ApiResult.ApiFailure(APIErrorSystem(Errors.API.UnexpectedResponse))
            }
        }
    }

    suspend fun fetchProductsByIds(ids: List<String>): ApiResult<List<Product>, APIError> {
        // Default tags are removed first; for example, ids [a, b, x] with default tags [x] give
        // "a,b". The subtraction keeps the order in which ids first appear and drops duplicates.
        val remoteProductIds = ids
            .subtract(Config.Commerce.commerceDefaultTags.value.toSet())
            .toList()
        val tagsCSV = remoteProductIds.joinToString(",")
        return fetchProductsForTags(tagsCSV)
    }

    suspend fun updateCart(type: APISessionType): Boolean {
        return when (val res = GetCartEndpoint(type).callAsync()) {
            is ApiResult.ApiSuccess -> {
                val cart = res.value

                // Only ticket and food carts are stored; the other types still return true, and a
                // null body clears the stored cart.
                when (type) {
                    APISessionType.Tickets -> ticketCart = cart
                    APISessionType.Food -> foodCart = cart
                    APISessionType.Entitlements, APISessionType.Any -> { /* Do nothing */ }
                }
                true
            }
            is ApiResult.ApiFailure -> {
                false
            }
        }
    }

    /** Clears the server-side cart of the given type. */
    suspend fun clearCart(type: APISessionType) = APIClient.Cart.Clear(type).callAsync()

    // Runs every update task in turn on the manager's scope.
    fun sync() {
        // The tasks run in sequence inside one coroutine, so each task starts only after the
        // previous one finishes; every sync call launches a new, independent pass.
        scope.launch {
            for (task in updateTasks) {
                task.updateIfNeeded(this@CommerceManager)
            }
        }
    }

    /**
     * sync runs the tasks in this list order.
     */
    private val updateTasks = listOf(
        CommerceProductsUpdateTask(),
        CommerceFoodVenuesUpdateTask(),
        CommerceUpdateCartTask(),
        CommerceUpdateAccountFoodOrdersTask(),
        CommerceUpdateGuestFoodOrdersTask()
    )
}
