/*
 * Renders one cart or order row with its name, any matching dietary info, add-ons, price line and,
 * unless read-only, quantity controls, and sends quantity changes to the server. Each change goes
 * through modifyQuantity, which shows the loading state around an asynchronous Cart.Modify call.
 * On success it asks the commerce manager to update the cart for the session type; on failure it
 * stores the error. A LaunchedEffect watching that stored error opens an error sheet, and
 * dismissing the sheet clears the error. The removal analytics event gets its item details from
 * the toAnalyticsBundle extension at the end.
 */
package com.zalderex.app.composables.views.commerce

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.GenericErrorSheet
import com.zalderex.app.composables.views.components.TertiaryButton
import com.zalderex.app.composables.views.details.DietaryRestrictionsView
import com.zalderex.app.composables.views.shared.LoadingContainer
import com.zalderex.app.composables.views.shared.TicketIconView
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.asCurrency
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.api.CartOrOrderRowItem
import com.zalderex.app.model.api.requestresponse.ModifyCartRequest
import com.zalderex.app.service.APIClient
import com.zalderex.app.service.APIError
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.localCommerceManager as LocalCommerceManager
import com.zalderex.app.service.localInfo
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import app.util.compat.CompatUtils
import java.util.Locale
import com.zalderex.app.service.localInfo as LocalInfo

    @Composable
    fun CartItemView(
        item: CartOrOrderRowItem,
        type: APISessionType,
        isReadOnly: Boolean = false
    ) {
        // Nothing is rendered while Info has no content
        if (localInfo.current.index == null) return

        // Coroutines launched from this scope belong to the composition, so a pending modify call
        // is cancelled if the row leaves the composition.
        val scope = rememberCoroutineScope()
        val nav = LocalNav.current
        val commerceManager = LocalCommerceManager.current
        // Holds the latest failure; a non-null value is what opens the error sheet in the
        // LaunchedEffect at the end.
        val error = remember { mutableStateOf<APIError?>(null) }
        // True for the whole request, so LoadingContainer covers the row and shows it is busy.
        val isModifying = remember { mutableStateOf(false) }

        // Shared by the minus, plus and Remove controls; a quantity of 0 means removing the row,
        // which is the only case tracked for analytics.
        fun modifyQuantity(newQuantity: Int) {
            // A row without an id cannot be changed, so no request is sent and the loading state
            // is never set.
            val itemID = item.id ?: return

            scope.launch {
                isModifying.value = true
                val result = APIClient.Cart.Modify(
                    ModifyCartRequest.singleItem(itemID, newQuantity),
                    type
                ).callAsync()

                // The removal event is tracked after the call returns but before its result is
                // checked, so it is recorded whether or not the removal succeeded. A missing row
                // total is sent as 0.0.
                if (newQuantity == 0) {
                    AnalyticsTracker.trackEvent(
                        AnalyticsEvent.CommerceRemoveItemFromCart(
                            item.toAnalyticsBundle(),
                            item.rowItemTotal ?: 0.0,
                            type
                        )
                    )
                }

                // Only a success triggers the cart update. A failure only sets error, which the
                // LaunchedEffect below turns into a bottom sheet.
                when(result) {
                    is ApiResult.ApiSuccess -> commerceManager.updateCart(type)
                    is ApiResult.ApiFailure -> error.value = result.failure
                }
                // Reset after both outcomes so the loading overlay goes away whether the call
                // succeeded or failed.
                isModifying.value = false
            }
        }

        LoadingContainer(isLoading = isModifying.value) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, listOf(Edge.Bottom), colorResource(R.color.separator))
                    .padding(dimensionResource(R.dimen.modulePadding)),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The ticket icon only appears for the Tickets session type, which also changes
                // the price row layout and the controls below.
                if (type == APISessionType.Tickets) {
                    TicketIconView()
                }
                Column {
                    Text(
                        item.displayName ?: "",
                        modifier = Modifier.fillMaxWidth().padding(bottom = 9.dp),
                        style = CompatUtils.loraBoldStyle19(MaterialTheme.typography)
                    )

                    val context = LocalInfo.current
                    // Looks for a menu item whose itemCommerceProduct equals this row's productId
                    // and uses only the first match. If offlineMenuItems is null or nothing
                    // matches, no dietary view is shown.
                    val restrictionItem = context.offlineMenuItems?.firstOrNull { item.productId == it.itemCommerceProduct }
                    restrictionItem?.let {
                        DietaryRestrictionsView(
                            item = it,
                            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.modulePadding))
                        )
                    }

                    val rowModifiers = item.rowModifiers
                    // The heading and list appear only when there is at least one modifier.
                    // Modifiers with a null name are dropped from the comma-joined list, so the
                    // list can be empty while the heading still shows.
                    if (!rowModifiers.isNullOrEmpty()) {
                        Text(
                            stringResource(R.string.food_cart_options_addons),
                            modifier = Modifier.fillMaxWidth(),
                            style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
                        )
                        Text(rowModifiers.mapNotNull { it.modifierName }.joinToString(", "),
                            modifier = Modifier.fillMaxWidth(),
                            style = CompatUtils.tertiaryStyle15(MaterialTheme.typography))
                    }

                    val quantity = item.rowQuantity
                    val unitPrice = item.rowUnitPrice
                    val totalPrice = item.rowItemTotal

                    // If quantity, unit price or total is missing, the whole price section is
                    // skipped, including the quantity controls and the Remove button.
                    if (quantity != null && unitPrice != null && totalPrice != null) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // For tickets, the validity block sits on the left and the weighted
                            // Spacer pushes the quantity-times-price text to the right edge. If
                            // validity is null, only the spacer comes before the price text.
                            if (type == APISessionType.Tickets) {
                                item.validity?.let {
                                    Row(
                                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        FontIcon(
                                            icon = FontAwesomeRegularC.Icon.circleCheck,
                                            size = 10.dp,
                                            color = colorResource(R.color.conditionSuccess)
                                        )
                                        Text(
                                            stringResource(R.string.tickets_ticket_validity).uppercase(Locale.ROOT),
                                            color = colorResource(R.color.conditionSuccess),
                                            style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
                                        )
                                        Text(it, style = CompatUtils.tertiaryStyle15(MaterialTheme.typography))
                                    }
                                }
                                Spacer(Modifier.weight(1f))
                            }
                            // For example, a quantity of 2 and a unit price of 4.5 show as "2 x "
                            // followed by 4.5 formatted by asCurrency.
                            Text("$quantity x ${unitPrice.asCurrency}", modifier = Modifier.padding(vertical = 8.dp), style = CompatUtils.tertiaryStyle15(MaterialTheme.typography))
                            // For other session types, the spacer goes after the price text, so
                            // the text stays on the left.
                            if (type != APISessionType.Tickets) {
                                Spacer(Modifier.weight(1f))
                            }
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Read-only rows show only the total, with no way to change the
                            // quantity.
                            if (!isReadOnly) {
                                // Ticket rows get no minus or plus buttons, only Remove.
                                if (type != APISessionType.Tickets) {
                                    FontIcon(
                                        icon = FontAwesomeRegularC.Icon.circleMinus,
                                        size = 20.dp,
                                        modifier = Modifier.noRippleClickable {
                                            // When the quantity is 1, a tap calls
                                            // modifyQuantity(0), which removes the row and tracks
                                            // the removal. When the quantity is 0, taps do nothing
                                            // and the icon uses the inactive color.
                                            if (quantity > 0) {
                                                modifyQuantity(maxOf(quantity - 1, 0))
                                            }
                                        },
                                        color = colorResource(if (quantity <= 0) R.color.textInactive else R.color.accent)
                                    )
                                    Text(
                                        quantity.toString(),
                                        modifier = Modifier.widthIn(min = 32.dp),
                                        textAlign = TextAlign.Center,
                                        style = CompatUtils.secondaryStyle15(MaterialTheme.typography)
                                    )
                                    FontIcon(
                                        icon = FontAwesomeRegularC.Icon.circlePlus,
                                        size = 20.dp,
                                        modifier = Modifier.noRippleClickable {
                                            // No upper limit is checked here, so any limit depends
                                            // on the server's response to the request.
                                            modifyQuantity(quantity + 1)
                                        },
                                        color = colorResource(R.color.accent)
                                    )
                                }
                                // Remove always asks for quantity 0, whatever the current quantity
                                // is.
                                TertiaryButton(
                                    text = stringResource(R.string.generic_remove),
                                    onClick = {
                                        modifyQuantity(0)
                                    }
                                )
                            }
                            // Pushes the total to the right end of the row, after the controls or,
                            // when read-only, by itself.
                            Spacer(Modifier.weight(1f))
                            Text(totalPrice.asCurrency, style = CompatUtils.secondaryStyle15(MaterialTheme.typography))
                        }
                    }
                }
            }
        }

        // Runs again each time error.value changes. Because onDismiss sets it back to null, a
        // later failure changes the key again and opens a new sheet.
        LaunchedEffect(error.value) {
            error.value?.let {
                nav.showBottomSheet(
                    scope,
                    pane = {
                        GenericErrorSheet(
                            nav,
                            title = it.title,
                            text = it.message,
                            onDismiss = { error.value = null }
                        )
                    }
                )
            }
        }
    }

    /**
     * Builds the analytics item bundle used for the cart removal event. The display name is stored
     * as both the item name and the variant.
     */
    fun CartOrOrderRowItem.toAnalyticsBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, displayName)
        bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, displayName)
        // The price and quantity keys are left out of the bundle when those values are null,
        // rather than being written as zero.
        rowUnitPrice?.let {
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, it)
        }
        rowQuantity?.let {
            bundle.putInt(FirebaseAnalytics.Param.QUANTITY, it)
        }
        return bundle
    }
