/*
 * Renders the order screen for one ticket product or one entitlement, lets the user choose a date,
 * a performance time and quantities, and then adds the selection to a cart. ProductOrderView finds
 * the item, builds the buttons and wraps the content and subtotal views in a loading container.
 * All selection state lives in ProductOrderViewModel: quantity maps, selected date and
 * performance, loaded months and loading flags. The option views read that state and write to it.
 * Changing the calendar month restarts an effect that requests dynamic pricing for that month
 * unless the month is already loaded.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dollywood.parkguide.R
import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.navigation.ModalRoutes
import com.zalderex.app.composables.screens.entitlements.EntitlementRedemptionBadge
import com.zalderex.app.composables.views.components.APIErrorSheetIfAvailableView
import com.zalderex.app.composables.views.components.TertiaryButton
import com.zalderex.app.composables.views.shared.LoadingContainer
import com.zalderex.app.composables.views.shared.ProductCardView
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.getAsCurrency
import com.zalderex.app.extensions.getAsShorterMonthDayYear
import com.zalderex.app.extensions.getHfeMonthYear
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.extensions.asUsDate
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.api.ProductOrEntitlement
import com.zalderex.app.model.api.getActualMaxQuantity
import com.zalderex.app.model.api.getActualMinQuantity
import com.zalderex.app.model.api.getActualPrice
import com.zalderex.app.model.api.getName
import com.zalderex.app.model.api.isEntitlement
import com.zalderex.app.model.api.requestresponse.DynamicPricingRequest
import com.zalderex.app.service.APIClient
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.localCommerceManager as LocalManager
import com.zalderex.app.service.localUser as LocalUser
import java.time.ZonedDateTime
import app.util.compat.CompatUtils
import kotlinx.coroutines.launch

@Composable
fun ProductOrderView(type: APISessionType, productId: String) {
    val manager = LocalManager.current
    val nav = LocalNav.current
    val userService = LocalUser.current
    // The item is looked up by session type: tickets come from the commerce manager and
    // entitlements from the user's list, matched on productId. Food and Any always give null.
    val entitlement: ProductOrEntitlement? = when (type) {
        APISessionType.Tickets -> manager.findProduct(productId)
        APISessionType.Entitlements -> userService.entitlements?.find { it.productId == productId }
        APISessionType.Food -> null
        APISessionType.Any -> null
    }
    // When no item is found the function returns before the view model is obtained, so nothing is
    // drawn, no analytics event is sent and no error sheet is shown.
    if (entitlement == null) {
        return
    }
    val model = hiltViewModel<ProductOrderViewModel>()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Counts the flattened items in the ticket cart, or 0 when there is no cart. The tertiary
    // button is disabled only when this is 0.
    val cartSize = manager.getCart(APISessionType.Tickets)?.flatItems?.size ?: 0
    // The title is chosen from the looked-up item, but the disabled state and the action read
    // model.productOrEntitlement; when that is null they take the ticket path. The button is
    // disabled while no quantity in the relevant map is above zero, so {a: 0, b: 0} disables it
    // and {a: 0, b: 2} enables it.
    val primarySellButton = ButtonTitleAction(
        title = if (entitlement.isEntitlement()) {
            stringResource(R.string.commerce_cart_primary)
        } else {
            stringResource(R.string.commerce_product_order_button)
        },
        disabled = if (model.productOrEntitlement != null && model.productOrEntitlement!!.isEntitlement()) {
            model.entitlementQuantities.values.none { it > 0 }
        } else {
            model.variantQuantities.values.none { it > 0 }
        },
        action = {
            model.setAddingToCart(true)
            scope.launch {
                // setAddingToCart(true) runs before the coroutine starts, so the loading container
                // covers the screen while the cart call is in flight; the add functions are
                // suspend calls made in the remembered composition scope.
                if (model.productOrEntitlement != null && model.productOrEntitlement!!.isEntitlement()) {
                    addEntitlementsToCart(model, manager, nav)
                } else {
                    addTicketsToCart(model, manager, context)
                }
            }
        })
    // Entitlement redemption gets no tertiary button. Tickets get a "view cart" button that uses
    // the cart's label, or empty text when there is no cart, and opens the cart modal for the
    // ticket session.
    val otherButton = if (entitlement.isEntitlement()) {
        null
    } else {
        ButtonTitleAction(
            manager.getCart(APISessionType.Tickets)?.viewCartLabel() ?: "",
            disabled = cartSize == 0,
            action = {
                ModalActivity.launch(context, ModalRoutes.CartView.route, mapOf("type" to APISessionType.Tickets))
            })
    }
    // isAddingToCart drives this container, so the spinner set by the primary action covers both
    // the content and the bottom area.
    LoadingContainer(isLoading = model.isAddingToCart.value, modifier = Modifier.fillMaxSize()) {
        ModalCommerceFlowScreen(
            title = stringResource(R.string.commerce_product_order_title),
            content = {
                ProductOrderContentView(entitlement, model)
            }, bottomContent = {
                ProductOrderBottomView(model)
            }, primaryButton = primarySellButton,
            tertiaryButton = otherButton,
        )
    }
    // This is called during composition with the looked-up item, after the screen content. How
    // often it reports depends on that function.
    com.zalderex.app.extensions.AnalyticsEvent(AnalyticsEvent.CommerceViewProductDetails(entitlement))
    // Shows an error sheet when the model has an API error to present; it is placed last so it
    // draws over the screen.
    APIErrorSheetIfAvailableView(model)
}


/**
 * Shows the product card and the option sections stacked with 24dp spacing. The card receives the
 * total quantity chosen so far.
 */
@Composable
fun ColumnScope.ProductOrderContentView(entitlement: ProductOrEntitlement, model: ProductOrderViewModel) {
    // remember has no keys, so the derived state keeps reading the model passed on first
    // composition. The total adds both maps: entitlement quantities {x: 2} and variant quantities
    // {y: 1} give 3.
    val totalQuantity by remember {
        derivedStateOf { model.entitlementQuantities.values.sum() + model.variantQuantities.values.sum() }
    }
    Column(verticalArrangement = Arrangement.spacedBy(24.dp), horizontalAlignment = Alignment.Start) {
        ProductCardView(
            entitlement, totalQuantity, Modifier
                .padding(horizontal = dimensionResource(R.dimen.modulePadding))
                .padding(top = dimensionResource(R.dimen.modulePadding))
        )
        ProductOrderOptionsView(entitlement, model)
    }
}


/**
 * Bottom area with the subtotal row and a centered disclaimer. The label takes weight 1, which
 * pushes the formatted total price to the end of the row.
 */
@Composable
fun ColumnScope.ProductOrderBottomView(model: ProductOrderViewModel) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            stringResource(R.string.commerce_product_order_subtotal), Modifier.weight(1f),
            style = CompatUtils.secondaryStyle17(MaterialTheme.typography)
        )
        Text(model.totalPrice.getAsCurrency(), style = CompatUtils.secondaryStyle17(MaterialTheme.typography))
    }
    Text(
        stringResource(R.string.commerce_product_order_disclaimer), Modifier
            .padding(bottom = 4.dp)
            .fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
    )
}

/**
 * Builds the date, time and quantity sections from model state, and loads pricing for the calendar
 * month on display.
 */
@Composable
fun ProductOrderOptionsView(product: ProductOrEntitlement, data: ProductOrderViewModel) {
    val model = data
    // The visible calendar month starts at the park's current time. It lives only in this
    // composable and is the key of the LaunchedEffect below.
    var selectedMonth by remember { mutableStateOf(nowInPark()) }
    // While a month's pricing is loading, the whole option column is wrapped in the loading state.
    LoadingContainer(isLoading = model.isLoadingMonth.value) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Date and time sections appear only for products with performances. Otherwise only
            // the details header and the quantity list are shown.
            if (model.hasPerformances) {
                // The header's button text ("close") is given only while isSelectedDateLoaded is
                // true. The toggle lambda is always passed, so once a date is chosen and the
                // calendar is collapsed, tapping the shown date runs the same toggle.
                ProductOrderOptionHeaderView(
                    stringResource(R.string.commerce_product_order_date_title),
                    stringResource(
                        if (model.selectedDate.value != null) {
                            R.string.commerce_product_order_date_subtitle_selected
                        } else {
                            R.string.commerce_product_order_date_subtitle
                        }
                    ),
                    model.selectedDate.value?.getAsShorterMonthDayYear(),
                    "",
                    if (model.isSelectedDateLoaded.value) {
                        stringResource(R.string.commerce_product_order_date_close)
                    } else {
                        null
                    },
                    ToggleSelectedDateLoadedLambda(model))
                // The calendar shows while the date section is toggled open or while no date is
                // chosen. Picking a date sets isSelectedDateLoaded to false while the date becomes
                // non-null, so the calendar folds away right after a pick.
                AnimatedVisibility(
                    visible = model.productOrEntitlement?.hasPerformances == true &&
                            (model.isSelectedDateLoaded.value || model.selectedDate.value == null)
                ) {
                    // Month navigation inside the calendar writes to the local selectedMonth,
                    // which relaunches the pricing effect for the new month.
                    ProductOrderDateSelectionView(model, selectedMonth, onMonthChange = { selectedMonth = it })
                }
                // The time section is shown only when the product always asks the user to choose a
                // performance.
                if (model.hasAlwaysPromptPerformance) {
                    ProductOrderOptionHeaderView(
                        stringResource(R.string.commerce_product_order_time_title),
                        stringResource(
                            if (model.selectedPerformance.value?.performanceTime != null) {
                                R.string.commerce_product_order_time_subtitle_selected
                            } else {
                                R.string.commerce_product_order_time_subtitle
                            }
                        ),
                        model.selectedPerformance.value?.performanceTime,
                        if (model.selectedDate.value == null) {
                            stringResource(R.string.commerce_product_order_placeholder_datefirst)
                        } else {
                            ""
                        },
                        if (model.isPerformanceSelectionOpen.value) {
                            stringResource(R.string.commerce_product_order_time_hide)
                        } else {
                            null
                        },
                        TogglePerformanceSelectionLambda(model))
                    // Time chips show while the user has opened them, or when a date is chosen but
                    // no performance yet. So after a date pick the chips open on their own, and
                    // they close once a time is chosen, because selectedPerformance is then
                    // non-null.
                    AnimatedVisibility(
                        visible = model.hasAlwaysPromptPerformance &&
                                (model.isPerformanceSelectionOpen.value ||
                                        model.selectedDate.value != null && model.selectedPerformance.value == null)
                    ) {
                        // Choosing a time closes the chip row and clears every variant quantity,
                        // so counts picked for an earlier time are not carried over.
                        ProductOrderTimeSelectionView(model) {
                            model.isPerformanceSelectionOpen.value = false
                            model.variantQuantities.clear()
                        }
                    }
                }
            }
            // The details header never shows a selected value or a button; only its placeholder
            // changes. The time-first message takes precedence over date-first: with
            // always-prompt, no date and no performance, the time-first text is shown. Null falls
            // back to empty text.
            ProductOrderOptionHeaderView(
                stringResource(R.string.commerce_product_order_details_title), stringResource(
                    R.string.commerce_product_order_details_subtitle
                ), null, when {
                    model.hasAlwaysPromptPerformance && model.selectedPerformance.value == null -> {
                        stringResource(R.string.commerce_product_order_placeholder_timefirst)
                    }

                    model.hasPerformances && model.selectedDate.value == null -> {
                        stringResource(R.string.commerce_product_order_placeholder_datefirst)
                    }

                    else -> null
                } ?: ""
            )

            // The list type follows the product passed in, not model.productOrEntitlement.
            when (product.isEntitlement()) {
                true -> ProductOrderEntitlementSelectionView(model)
                false -> ProductOrderVariantSelectionView(model)
            }
        }
    }
    // Runs on first composition and again each time selectedMonth changes.
    LaunchedEffect(selectedMonth) {
        // Copies the month into a local so the rest of the block works with one value even if the
        // state changes meanwhile.
        val selectedMonth = selectedMonth
        // Products without performances need no pricing by date, so nothing is requested.
        if (!model.hasPerformances) {
            return@LaunchedEffect
        }
        // Months are compared by their month-year key, so any time within an already-loaded month
        // skips the request.
        if (model.loadedMonths.any { it.getHfeMonthYear() == selectedMonth.getHfeMonthYear() }) {
            return@LaunchedEffect
        }
        model.isLoadingMonth.value = true
        // A missing model item gives an empty id and the ticket request type.
        val isEntitlement = model.productOrEntitlement?.isEntitlement() == true
        val id = model.productOrEntitlement?.id ?: ""
        // Entitlements and tickets use different request builders for the same month.
        val request = (when (isEntitlement) {
            true -> DynamicPricingRequest.forEntitlements(id, selectedMonth)
            false -> DynamicPricingRequest.forTickets(id, selectedMonth)
        })
        // The month is added to loadedMonths and the spinner cleared only inside the call
        // callback. Until then isLoadingMonth stays true, and a second change to the same month
        // sends the request again.
        APIClient.Performance.Dynamic(request).call(FetchDataForMonthHandler(model, selectedMonth))
    }
}


/**
 * Lists one block per entitlement with the passholder name, remaining and granted counts, a
 * "quantity x base price" line and a stepper with the line total. Counts are read through
 * getEntitlementQuantity and written to entitlementQuantities under the entitlement id.
 */
@Composable
fun ProductOrderEntitlementSelectionView(data: ProductOrderViewModel) {

    Column {
        data.entitlements.forEach { item ->
            Column(
                verticalArrangement = Arrangement.spacedBy(9.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, listOf(Edge.Top), colorResource(R.color.separator))
                    .padding(dimensionResource(R.dimen.modulePadding)),
            ) {
                // The string resource is used as a format pattern with the entitlement's name.
                Text(
                    stringResource(R.string.entitlements_passholder).format(item.name),
                    style = CompatUtils.secondaryStyle15(MaterialTheme.typography)
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Two badges side by side: remaining quantity and total granted quantity, each
                    // with its own label and a differing boolean flag.
                    EntitlementRedemptionBadge(
                        item.remainingQuantity,
                        stringResource(R.string.entitlements_entitlement_to_redeem),
                        true
                    )
                    EntitlementRedemptionBadge(
                        item.totalQuantity,
                        stringResource(R.string.entitlements_entitlement_qty_granted),
                        false
                    )
                }

                Row(
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = data.getEntitlementQuantity(item).toString(), Modifier.alignByBaseline(),
                        style = CompatUtils.tertiaryStyle14(MaterialTheme.typography)
                    )
                    Text(text = " x ", Modifier.alignByBaseline(), style = CompatUtils.tertiaryStyle14(MaterialTheme.typography))
                    // Every entitlement row shows the model item's base price, or empty text when
                    // there is none.
                    Text(
                        text = data.productOrEntitlement?.basePrice?.getAsCurrency() ?: "", Modifier.alignByBaseline(),
                        style = CompatUtils.tertiaryStyle14(MaterialTheme.typography)
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Minus is drawn in the accent color and acts only while the quantity is above
                    // minQuantity. With min 0 and quantity 1, a tap stores 0 and the icon turns
                    // inactive. A null id stores under the empty-string key.
                    FontIcon(
                        icon = FontAwesomeRegularC.Icon.circleMinus,
                        size = 20.dp,
                        color = colorResource(
                            if (data.getEntitlementQuantity(item) > item.minQuantity) {
                                R.color.accent
                            } else {
                                R.color.textInactive
                            }
                        ),
                        modifier = Modifier.noRippleClickable {
                            if (data.getEntitlementQuantity(item) > item.minQuantity) {
                                data.entitlementQuantities[item.id ?: ""] =
                                    data.getEntitlementQuantity(item) - 1
                            }
                        },
                    )

                    Text(
                        data.getEntitlementQuantity(item).toString(), Modifier.widthIn(min = 40.dp),
                        textAlign = TextAlign.Center,
                        style = CompatUtils.primaryStyle15(MaterialTheme.typography)
                    )

                    // Plus acts only below maxQuantity. With max 4 and quantity 4, taps change
                    // nothing and the icon stays inactive.
                    FontIcon(
                        icon = FontAwesomeRegularC.Icon.circlePlus,
                        size = 20.dp,
                        color = colorResource(
                            if (data.getEntitlementQuantity(item) < item.maxQuantity) {
                                R.color.accent
                            } else {
                                R.color.textInactive
                            }
                        ),
                        modifier = Modifier.noRippleClickable {
                            if (data.getEntitlementQuantity(item) < item.maxQuantity) {
                                data.entitlementQuantities[item.id ?: ""] =
                                    data.getEntitlementQuantity(item) + 1
                            }
                        },
                    )

                    Spacer(Modifier.weight(1f))

                    // Line total is quantity times the model item's base price, with 0.0 when the
                    // price is null: 3 × 25.0 gives 75.0.
                    Text(
                        text = (data.getEntitlementQuantity(item) * (data.productOrEntitlement?.basePrice
                            ?: 0.0)).getAsCurrency(),
                        style = CompatUtils.primaryStyle15(MaterialTheme.typography)
                    )
                }
            }
        }
    }
}

/**
 * Lists the selected variants with name, unit price, stepper and line total. Counts are read
 * through getVariantQuantity and written to variantQuantities under the variant id.
 */
@Composable
fun ProductOrderVariantSelectionView(data: ProductOrderViewModel) {
    Column {
        data.selectedVariants.forEach { item ->
            Column(
                verticalArrangement = Arrangement.spacedBy(9.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, listOf(Edge.Top), colorResource(R.color.separator))
                    .padding(dimensionResource(R.dimen.modulePadding))
            ) {
                Text(item.getName(), style = CompatUtils.secondaryStyle15(MaterialTheme.typography))
                Row(verticalAlignment = Alignment.Top) {
                    Text(
                        data.getVariantQuantity(item).toString(), Modifier.alignByBaseline(),
                        style = CompatUtils.tertiaryStyle14(MaterialTheme.typography)
                    )
                    Text(" x ", Modifier.alignByBaseline(), style = CompatUtils.tertiaryStyle14(MaterialTheme.typography))
                    // The unit line shows displayPrice, while the line total below uses
                    // getActualPrice, so the two come from different fields.
                    Text(
                        item.displayPrice?.getAsCurrency() ?: "", Modifier.alignByBaseline(),
                        style = CompatUtils.tertiaryStyle14(MaterialTheme.typography)
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The lower bound comes from getActualMinQuantity. Decrement happens only
                    // above it, and a null id stores under the empty-string key.
                    FontIcon(
                        icon = FontAwesomeRegularC.Icon.circleMinus,
                        size = 20.dp,
                        color = colorResource(
                            if (data.getVariantQuantity(item) > item.getActualMinQuantity()) {
                                R.color.accent
                            } else {
                                R.color.textInactive
                            }
                        ),
                        modifier = Modifier.noRippleClickable {
                            if (data.getVariantQuantity(item) > item.getActualMinQuantity()) {
                                data.variantQuantities[(item.id ?: "")] = data.getVariantQuantity(item) - 1
                            }
                        },
                    )

                    Text(
                        data.getVariantQuantity(item).toString(), Modifier.widthIn(min = 40.dp),
                        textAlign = TextAlign.Center,
                        style = CompatUtils.primaryStyle15(MaterialTheme.typography)
                    )

                    // The upper bound comes from getActualMaxQuantity. Increment happens only
                    // below it.
                    FontIcon(
                        icon = FontAwesomeRegularC.Icon.circlePlus,
                        size = 20.dp,
                        color = colorResource(
                            if (data.getVariantQuantity(item) < item.getActualMaxQuantity()) {
                                R.color.accent
                            } else {
                                R.color.textInactive
                            }
                        ),
                        modifier = Modifier.noRippleClickable {
                            if (data.getVariantQuantity(item) < item.getActualMaxQuantity()) {
                                data.variantQuantities[(item.id ?: "")] = data.getVariantQuantity(item) + 1
                            }
                        },
                    )

                    Spacer(Modifier.weight(1f))

                    // Line total is getActualPrice times the current count, so a count of 0 shows
                    // a zero amount.
                    Text(
                        (item.getActualPrice() * data.getVariantQuantity(item)).getAsCurrency(),
                        style = CompatUtils.primaryStyle15(MaterialTheme.typography)
                    )
                }
            }
        }
    }
}

/**
 * Section header with a title and subtitle on the left and one trailing element on the right.
 */
@Composable
fun ProductOrderOptionHeaderView(
    title: String,
    subtitle: String,
    selectedValue: String?,
    placeholder: String,
    button: String? = null,
    buttonAction: (() -> Unit)? = null
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.modulePadding), vertical = 12.dp)
    ) {
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(title, style = CompatUtils.secondaryStyle15(MaterialTheme.typography))
            Text(
                subtitle, color = colorResource(R.color.textGray),
                style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
            )
        }
        Box {
            // The trailing element is chosen in this order: a tertiary button when both text and
            // action are given; otherwise the selected value with a chevron; otherwise the
            // placeholder. A header with an action but no button text still reacts to taps on the
            // selected value.
            if (button != null && buttonAction != null) {
                TertiaryButton(button, onClick = buttonAction)
            } else if (selectedValue != null) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.noRippleClickable {
                        buttonAction?.invoke()
                    }) {
                    Text(selectedValue, style = CompatUtils.secondaryStyle15(MaterialTheme.typography))
                    FontIcon(
                        FontAwesomeRegularC.Icon.chevronRight, size = 16.dp,
                        color = colorResource(R.color.accent)
                    )

                }
            } else {
                // An empty placeholder gives empty text here, which is how the details and date
                // headers show nothing on the right.
                Text(
                    placeholder.uppercase(), color = colorResource(R.color.textInactive),
                    style = CompatUtils.tertiaryStyle15(MaterialTheme.typography)
                )
            }
        }

    }
}

@Composable
fun ProductOrderTimeSelectionView(data: ProductOrderViewModel, onSelect: () -> Unit) {
    // Two padding modifiers apply in order: horizontal module padding, then 4dp on top and 10dp at
    // the bottom.
    LazyRow(
        Modifier
            .padding(horizontal = dimensionResource(R.dimen.modulePadding))
            .padding(top = 4.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each chip shows its performance time, or empty text when that is null. A tap selects
        // the performance and then calls onSelect without passing the element.
        items(data.selectedDatePerformances) { element ->
            Box(modifier = Modifier
                .clickable(onClick = {
                    data.selectedPerformance.value = element
                    onSelect()
                })) {
                Text(element.performanceTime ?: "")
            }
        }
    }
}

/**
 * Connects the calendar to the model: the shown month and month callback pass straight through,
 * and the current date is used as the calendar's selection.
 */
@Composable
fun ProductOrderDateSelectionView(data: ProductOrderViewModel, selectedMonth: ZonedDateTime, onMonthChange: (ZonedDateTime) -> Unit) {
    ProductOrderCalendarView(selectedMonth, onMonthChange, data.selectedDate.value, { date ->
        data.selectedDate.value = date
        // Clearing this flag, together with the now non-null date, hides the calendar through the
        // visibility rule in the options view.
        data.isSelectedDateLoaded.value = false
        // If the product always prompts for a performance, the selection stays null so the user
        // must choose. Otherwise the first performance of the new date is used.
        data.selectedPerformance.value = if (data.hasAlwaysPromptPerformance) null else data.selectedDatePerformances.firstOrNull()
    }) { date ->
        // A date is enabled only if its pricing entry exists and lists at least one performance.
        (data.pricingByDate[date.asUsDate]?.performances?.size ?: 0) > 0
    }
}
