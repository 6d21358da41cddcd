/*
 * Holds the state of one product order screen: the product or entitlement picked from saved-state
 * arguments, per-day pricing loaded month by month, the selected date and performance, and
 * quantities keyed by variant or entitlement id. Compose snapshot collections and MutableState
 * back these fields, so composables that read them recompose when they change. Derived getters
 * such as selectedVariants and totalPrice recompute from that state on every read. The companion
 * builders turn the state into cart request items and analytics bundles for the add-to-cart
 * functions.
 */
package com.zalderex.app.composables.screens.commerce

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zalderex.app.composables.views.components.ApiErrorHolder
import com.zalderex.app.extensions.asUsDate
import com.zalderex.app.model.api.DynamicPricingResultDate
import com.zalderex.app.model.api.DynamicPricingResultPerformance
import com.zalderex.app.model.api.EntitlementProduct
import com.zalderex.app.model.api.EntitlementProductEntitlement
import com.zalderex.app.model.api.Product
import com.zalderex.app.model.api.ProductOrEntitlement
import com.zalderex.app.model.api.ProductOrPerformanceVariant
import com.zalderex.app.model.api.actualPrice
import com.zalderex.app.model.api.analyticsProduct
import com.zalderex.app.model.api.isEntitlement
import com.zalderex.app.model.api.requestresponse.AddToCartRequestItem
import com.zalderex.app.service.APIError
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.UserManager
import java.time.ZonedDateTime
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProductOrderViewModel @Inject constructor(
    info: Info,
    user: UserManager,
    commerce: CommerceManager,
    savedStateHandle: SavedStateHandle
) : ViewModel(), ApiErrorHolder{
    /**
     * The "type" argument picks the lookup. Tickets go through CommerceManager.findProduct by
     * productId, with an empty string when the argument is absent. Entitlements search the user's
     * entitlements by productId. Food and Any leave the product null.
     */
    val productOrEntitlement: ProductOrEntitlement? = when (APISessionType.fromId(savedStateHandle.get<String>("type")))
    {
        APISessionType.Food -> null
        APISessionType.Tickets -> CommerceManager.findProduct(savedStateHandle.get<String>("productId") ?: "")
        APISessionType.Any -> null
        APISessionType.Entitlements -> user.entitlements.find {
            it.productId == savedStateHandle.get<String>("productId")
        }
    }


    // Pricing per day, keyed by the day's US-formatted date string.
    val pricingByDate = SnapshotStateMap<String, DynamicPricingResultDate>()
    val loadedMonths = SnapshotStateList<ZonedDateTime>()
    val selectedDate = mutableStateOf(null as ZonedDateTime?)

    val isSelectedDateLoaded = mutableStateOf(false)
    val selectedPerformance = mutableStateOf(null as DynamicPricingResultPerformance?)
    /**
     * This list is empty when no date is selected or when that day's pricing has not been loaded.
     * The date is converted to the same US string that pricingByDate uses as its key.
     */
    val selectedDatePerformances: List<DynamicPricingResultPerformance>
        get() {
            val selectedDateUnwrapped = selectedDate.value ?: return emptyList()
            val dateString = selectedDateUnwrapped.asUsDate
            return pricingByDate[dateString]?.performances ?: emptyList()
        }

    val isPerformanceSelectionOpen: MutableState<Boolean> = mutableStateOf(false)
    val isLoadingMonth = mutableStateOf(false)
    val isAddingToCart = mutableStateOf(false)

    fun setAddingToCart(value: Boolean) {
        isAddingToCart.value = value
    }

    val variantQuantities = SnapshotStateMap<String, Int>()
    private val errorState: MutableState<APIError?> = mutableStateOf(null)
    /**
     * Products without performances sell their own variants. Otherwise the variants come from the
     * selected performance and stay empty until one is chosen.
     */
    val selectedVariants: List<ProductOrPerformanceVariant>
        get() {
            if (!hasPerformances)
            {
                val product = productOrEntitlement as? Product
                return product?.variants ?: emptyList()
            }
            return selectedPerformance.value?.variants ?: emptyList()
        }

    override var error: APIError?
        get() = errorState.value
        set(value) {
            errorState.value = value
        }

    val hasPerformances: Boolean
        get() = productOrEntitlement?.hasPerformances ?: false

    /**
     * This is true if any loaded day has a performance flagged to always prompt. Days with null
     * performances count as false.
     */
    val hasAlwaysPromptPerformance: Boolean
        get() = pricingByDate.values.any { date -> date.performances?.any { it.alwaysPromptPerformance } ?: false }

    /**
     * Entitlement products price every entitlement at the product's base price, or 0.0 if it is
     * null; with a base of 12.5 and quantities 2 and 1, the total is 37.5. Other products sum each
     * variant's actualPrice times its quantity, for example 2 × 10.0 + 1 × 4.0 = 24.0.
     */
    val totalPrice: Double
        get() {
            val product = productOrEntitlement;
            if (product != null && product.isEntitlement())
            {
                val basePrice = product.basePrice ?: 0.0
                return entitlements.sumOf { basePrice * getEntitlementQuantity(it) }
            }
            return selectedVariants.sumOf { it.actualPrice * getVariantQuantity(it) }
        }

    fun getVariantQuantity(variant: ProductOrPerformanceVariant): Int {
        // Missing entries read as 0. A null id is looked up under the empty-string key.
        return variantQuantities[variant.id ?: ""] ?: 0
    }

    val entitlements: List<EntitlementProductEntitlement>
        get() {
            // Any product that is not an EntitlementProduct yields an empty list, which makes the
            // entitlement total 0.
            val product = productOrEntitlement as? EntitlementProduct

            return product?.entitlements ?: emptyList()
        }

    val entitlementQuantities = SnapshotStateMap<String, Int>()

    fun getEntitlementQuantity(entitlement: EntitlementProductEntitlement): Int {
        return entitlementQuantities[entitlement.id ?: ""] ?: 0
    }


    companion object
    {
        // This returns an empty list unless the product is an EntitlementProduct. Each entitlement
        // with a positive quantity becomes one item carrying the product's variant id, the product
        // id, the quantity, the entitlement id and the selected performance.
        fun buildEntitlementCartItems(model: ProductOrderViewModel): ArrayList<AddToCartRequestItem> {
            val cartItems = ArrayList<AddToCartRequestItem>()
            val product = model.productOrEntitlement as? EntitlementProduct
            if (product != null)
            {
                for ( entitlement in model.entitlements) {
                    val quantity = model.getEntitlementQuantity(entitlement);
                    if (quantity > 0) {
                        cartItems.add(
                            AddToCartRequestItem(
                                product.productVariantId,
                                product.id,
                                quantity,
                                entitlement.id,
                                AddToCartRequestItem.fromDynamicPricingPerformance(
                                    model.selectedPerformance.value
                                )
                            )
                        )
                    }
                }
            }
            return cartItems
        }
        // Each selected variant with a positive quantity becomes one item with no entitlement id.
        // For example, quantities 2 and 0 give a single item with quantity 2.
        fun buildTicketCartItems(model: ProductOrderViewModel): ArrayList<AddToCartRequestItem> {
            val cartItems = ArrayList<AddToCartRequestItem>()
            for ( variant in model.selectedVariants) {
                val quantity = model.getVariantQuantity(variant);
                if (quantity > 0) {
                    cartItems.add(AddToCartRequestItem(
                        variant.id,
                        model.productOrEntitlement?.id,
                        quantity,
                        null,
                        AddToCartRequestItem.fromDynamicPricingPerformance(
                            model.selectedPerformance.value
                        )
                    ))
                }
            }
            return cartItems
        }
        // This returns an empty list when there is no product. Otherwise it builds one bundle per
        // selected variant with a positive quantity, following the same filter as the ticket cart
        // items.
        fun buildAnalyticsProducts(model: ProductOrderViewModel): List<Bundle> {
            val product = model.productOrEntitlement ?: return emptyList()
            val analyticsProducts = ArrayList<Bundle>()
            for (variant in model.selectedVariants) {
                val quantity = model.getVariantQuantity(variant);
                if (quantity > 0) {
                    analyticsProducts.add(
                        analyticsProduct(variant, product, quantity)
                    )
                }
            }
            return analyticsProducts
        }
    }
}
