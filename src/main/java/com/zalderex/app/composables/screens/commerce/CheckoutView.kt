/*
 * Builds the checkout screen: cart item cards, payment card entry, guest contact and billing
 * fields, tip buttons, a terms checkbox and the purchase button, all reading and writing the
 * mutable state fields of a shared CheckoutViewModel. CheckoutView gets the model from Hilt, calls
 * initialize() once, and passes the model to the sub-views, which render from its state and write
 * user input straight back into it. The purchase button stays disabled until the form, terms and
 * card state all allow it, then launches model.purchase in a coroutine. Item lists and the custom
 * tip entry open in the nav bottom sheet, and each sheet closes itself through
 * nav.hideBottomSheet. Tips are stored as two model fields: lastOrderId holds the chosen suggested
 * percentage and cartTotal holds the tip amount.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.commerce.CartExpiredAlertView
import com.zalderex.app.composables.views.commerce.CartItemView
import com.zalderex.app.composables.views.components.APIErrorSheetIfAvailableView
import com.zalderex.app.composables.views.components.GenericContentSheetAlert
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.SheetAlert
import com.zalderex.app.composables.views.components.TertiaryButton
import com.zalderex.app.composables.views.components.forms.FormCheckBox
import com.zalderex.app.composables.views.components.forms.FormContainer
import com.zalderex.app.composables.views.components.forms.FormTextField
import com.zalderex.app.composables.views.components.forms.FormTextFieldType
import com.zalderex.app.composables.views.shared.BottomSheetHandle
import com.zalderex.app.composables.views.shared.FullWidthCard
import com.zalderex.app.composables.views.shared.LoadingContainer
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.composables.views.shared.TicketIconView
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.asCurrency
import com.zalderex.app.extensions.asStringWithTwoDecimalPlaces
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.extensions.roundedToTwoDecimals
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.api.Country
import com.zalderex.app.model.api.ShoppingCart
import com.zalderex.app.model.api.ShoppingCartItem
import com.zalderex.app.model.api.StateOrProvince
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localUser as LocalUser
import com.zalderex.app.service.UserManager
import app.util.compat.CompatUtils
import kotlinx.coroutines.launch

// MARK: - Checkout Item Views

@Composable
fun CheckoutItemsItemView(item: ShoppingCartItem, type: APISessionType, modifier: Modifier = Modifier) {
    // Cards take 90% of the screen width left after the side paddings
    val width = (LocalConfiguration.current.screenWidthDp.dp - dimensionResource(R.dimen.modulePadding) * 2) * 0.9f

    // The width is fixed, not filled, so several cards sit side by side in the LazyRow; for
    // example, a 400dp screen with a 16dp modulePadding gives (400 - 32) * 0.9 = 331.2dp, with the
    // end padding spacing the cards apart.
    FullWidthCard(
        Alignment.Top,
        Arrangement.spacedBy(10.dp),
        modifier
            .width(width)
            .padding(end = dimensionResource(R.dimen.modulePadding))
    ) {
        // Only ticket sessions get the ticket icon; every other APISessionType starts the card
        // straight with the text column.
        if (type == APISessionType.Tickets) {
            TicketIconView()
        }

        // weight(1f) lets the text column take the space left between the optional icon and the
        // quantity badge, so long product names wrap instead of pushing the badge off the card.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A null display name renders as an empty line, so the card keeps its layout.
            Text(
                text = item.productDisplayName ?: "",
                style = CompatUtils.loraBoldStyle16(MaterialTheme.typography)
            )

            // The pre-tax line appears only when itemTotal is present; the localized suffix is
            // lowercased so it reads as part of the amount.
            item.itemTotal?.let { total ->
                Text(
                    text = "${total.toDouble().asCurrency} ${stringResource(R.string.commerce_products_before_tax).lowercase()}",
                    style = CompatUtils.tertiaryStyle14(MaterialTheme.typography)
                )
            }

            // The breakdown line needs both unitPrice and quantity; if either is null it is
            // skipped. Quantity is cut to an Int, so a quantity of 2.0 shows as "2 x " followed by
            // the currency-formatted unit price.
            item.unitPrice?.let { unitPrice ->
                item.quantity?.let { quantity ->
                    Text(
                        text = "${quantity.toInt()} x ${unitPrice.toDouble().asCurrency}",
                        style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
                    )
                }
            }
        }

        // The badge repeats the quantity as an integer on the accent color and is left out when
        // quantity is null.
        item.quantity?.let { quantity ->
            Text(
                text = quantity.toInt().toString(),
                modifier = Modifier
                    .background(colorResource(R.color.accent), RoundedCornerShape(3.dp))
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                color = Color.White,
                style = CompatUtils.primaryStyle10(MaterialTheme.typography)
            )
        }
    }
}

/**
 * Draws the full, read-only item list for the bottom sheet. It draws nothing when the cart is null
 * or has no flat items, so an empty sheet can open.
 */
@Composable
fun CheckoutItemsListView(cart: ShoppingCart?, type: APISessionType) {
    val flatItems = cart?.flatItems
    val nav = LocalNav.current
    val scope = rememberCoroutineScope()

    // The bottom padding equals the navigation bar inset, so the return button is not hidden
    // behind the system bar.
    if (!flatItems.isNullOrEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
        ) {
            // Both the drag handle and the return button call the same hideBottomSheet, so either
            // one closes the sheet the same way.
            Row(horizontalArrangement = Arrangement.Center) {
                BottomSheetHandle(
                    toggleBottomSheet = { nav.hideBottomSheet(scope, null) }
                )
            }

            ModuleHeader(
                header = ContentObject.forHeader(title = stringResource(R.string.generic_items), icon = "shopping-cart"),
                modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding))
            )

            // Only the item list scrolls; the header above and the return button below stay fixed.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                // CartItemView gets isReadOnly = true because this sheet only shows the cart and
                // offers no editing.
                for (item in flatItems) {
                    CartItemView(
                        item = item,
                        type = type,
                        isReadOnly = true
                    )
                }
            }

            // The Return button only closes the sheet and leaves the cart and the model untouched.
            HFEButton(
                text = stringResource(R.string.commerce_checkout_return),
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.modulePadding))
                    .fillMaxWidth(),
                size = HFEButtonSize.Standard,
                style = HFEButtonStyle.Primary,
                onClick = { nav.hideBottomSheet(scope, null) }
            )
        }
    }
}

/**
 * Shows the cart items as a horizontal strip of cards. Tapping any card calls the same
 * onItemClick, with no item passed in.
 */
@Composable
fun CheckoutItemsView(model: CheckoutViewModel, onItemClick: () -> Unit) {
    val modulePadding = dimensionResource(R.dimen.modulePadding)

    // Reads model.cart as Compose state, so the strip recomposes when the model replaces the cart.
    val cart = model.cart.value
    val items = cart?.flatItems

    // A null item list draws nothing; an empty list still draws an empty LazyRow that keeps its
    // padding.
    if (items != null) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(
                start = modulePadding,
                top = 3.dp,
                end = modulePadding,
                bottom = modulePadding
            )
        ) {
            // The click modifier goes into CheckoutItemsItemView and is chained before its width
            // and padding, so the whole card area responds to taps.
            items(items) { item ->
                CheckoutItemsItemView(
                    item = item,
                    type = model.sessionType,
                    modifier = Modifier.clickable { onItemClick() }
                )
            }
        }
    }
}

// MARK: - Payment Method View

@Composable
fun CheckoutPaymentMethodView(model: CheckoutViewModel) {
    // The whole payment section is skipped when hasCartTotal() is false; the purchase button uses
    // the same check so it does not require a card in that case.
    if (!model.hasCartTotal()) {
        return
    }

    // Whatever the add-card screen returns replaces the card state. A newly returned card sets
    // hasSavedPayment to false, which hides the stored-card CVV field. A null result clears
    // savedCard, resets the save-for-future flag, and still sends the analytics event with an
    // empty card type.
    val addCardLauncher = rememberLauncherForActivityResult(AddCardContract()) { result ->
        model.hasSavedPayment.value = false
        model.savedCard.value = result?.card
        model.saveCardForFuture.value = result?.saveToAccount ?: false
        // Log for analytics
        AnalyticsTracker.trackEvent(
            AnalyticsEvent.CommerceAddPaymentInfo(model.cart.value, result?.card?.cardType ?: "", model.sessionType)
        )
    }

    Column(modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding))) {
        Row(
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.modulePadding)),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            FontIcon(
                FontAwesomeRegularC.Icon.creditCard,
                size = 19.dp,
                color = colorResource(R.color.detailsIcon)
            )
            Text(
                text = stringResource(R.string.commerce_checkout_payment_method),
                modifier = Modifier.weight(1f),
                style = CompatUtils.loraBoldStyle19(MaterialTheme.typography)
            )
            // Change appears only when a card exists; it launches the same contract with false as
            // the second Pair value, the same as manual entry.
            if (model.savedCard.value != null) {
                TertiaryButton(
                    text = stringResource(R.string.commerce_checkout_card_change),
                    onClick = {
                        addCardLauncher.launch(Pair(model.sessionType, false))
                    }
                )
            }
        }

        // The card is read into a local val so the null check smart-casts it for the rows below.
        val card = model.savedCard.value
        if (card != null) {
            Row(
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.modulePadding)),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_card),
                    contentDescription = null
                )
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    Text(
                        text = card.maskedCardNumber,
                        style = CompatUtils.loraBoldStyle19(MaterialTheme.typography)
                    )
                    Text(
                        text = card.expirationMonthYear,
                        style = CompatUtils.tertiaryStyle14(MaterialTheme.typography)
                    )
                }
            }

            // The CVV field appears only when hasSavedPayment is true; the CVV typed there goes
            // into model.securityCode.
            if (model.hasSavedPayment.value) {
                Column(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.modulePadding)),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(
                        text = stringResource(R.string.commerce_checkout_card_stored_cvv),
                        style = CompatUtils.tertiaryStyle15(MaterialTheme.typography)
                    )
                    FormTextField(
                        type = FormTextFieldType.CVV,
                        label = stringResource(R.string.commerce_checkout_card_cvv),
                        value = model.securityCode.value,
                        onValueChange = { model.securityCode.value = it }
                    )
                }
            }
        } else {
            // With no card, this whole shaded box is the tap target. It is the only place that
            // launches the contract with true as the second Pair value.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(76.dp)
                    .drawShadow(alpha = 0.5f, cornerRadius = 4.dp, offsetY = 1.dp, shadowRadius = 2.dp)
                    .background(colorResource(R.color.accentMuted), RoundedCornerShape(4.dp))
                    .clickable {
                        addCardLauncher.launch(Pair(model.sessionType, true))
                    },
                contentAlignment = Alignment.Center
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(
                        text = stringResource(R.string.commerce_checkout_card_tap_to_scan).uppercase(),
                        color = Color.White,
                        style = CompatUtils.primaryStyle14(MaterialTheme.typography)
                    )
                    FontIcon(
                        FontAwesomeRegularC.Icon.camera,
                        size = 16.dp,
                        color = Color.White
                    )
                }
            }

            // Manual entry launches with false, the same input as the Change button above.
            TertiaryButton(
                text = stringResource(R.string.commerce_checkout_card_manually),
                modifier = Modifier
                    .padding(top = 12.dp)
                    .align(Alignment.CenterHorizontally),
                onClick = {
                    addCardLauncher.launch(Pair(model.sessionType, false))
                }
            )
        }
    }
}

// MARK: - Terms and Purchase Button

@Composable
fun CheckoutTermsView(model: CheckoutViewModel) {
    // info, scope, context and nav are read here because the link handlers below pass them to the
    // navigation calls.
    val info = LocalInfo.current
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val nav = LocalNav.current

    // Each link's text sits between a pushStringAnnotation and a pop, so the "terms" and "privacy"
    // tags cover exactly that styled text and nothing around it.
    val termsText = buildAnnotatedString {
        val linkStyle = SpanStyle(
            color = colorResource(R.color.accent),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textDecoration = TextDecoration.Underline
        )
        // The start, middle and end resource strings join with single spaces, so translations must
        // not add their own spaces at the joins.
        append(stringResource(R.string.commerce_checkout_terms_privacy_start))
        append(" ")
        pushStringAnnotation("terms", stringResource(R.string.login_signup_terms))
        withStyle(linkStyle) {
            append(stringResource(R.string.login_signup_terms))
        }
        // Without this pop the "terms" annotation would run on over the middle text and the
        // privacy link.
        pop()
        append(" ")
        append(stringResource(R.string.commerce_checkout_terms_privacy_middle))
        append(" ")
        pushStringAnnotation("privacy", stringResource(R.string.login_signup_privacy))
        withStyle(linkStyle) {
            append(stringResource(R.string.login_signup_privacy))
        }
        pop()
        append(" ")
        append(stringResource(R.string.commerce_checkout_terms_privacy_end))
    }

    // The checkbox binds straight to model.isTermsAccepted, which the purchase button checks
    // before it enables.
    FormCheckBox(
        "terms",
        model.isTermsAccepted.value,
        { model.isTermsAccepted.value = it },
        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.modulePadding))
    ) {
        // A tap maps to a character offset. Each tag is looked up at that offset, so a tap on
        // plain text matches neither annotation and does nothing.
        ClickableText(
            text = termsText,
            style = CompatUtils.tertiaryStyle12(MaterialTheme.typography),
            onClick = { offset ->
                termsText.getStringAnnotations("terms", offset, offset).firstOrNull()?.let {
                    // The annotation's value is not used; finding a "terms" range at the offset is
                    // enough to open the terms page.
                    nav.navigateToTermsOfService(scope, context, info)
                }
                termsText.getStringAnnotations("privacy", offset, offset).firstOrNull()?.let {
                    // Same as above for the privacy range; the two ranges do not overlap, so one
                    // tap opens at most one page.
                    nav.navigateToPrivacyPolicy(scope, context, info)
                }
            }
        )
    }
}

// MARK: - Main Screen

@Composable
fun CheckoutView(type: APISessionType) {
    // hiltViewModel scopes the model to the current navigation entry, so every sub-view below
    // shares this one instance.
    val model: CheckoutViewModel = hiltViewModel()
    val nav = LocalNav.current
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // The close button and the title are set on every recomposition of this screen, not once.
    nav.setNavBarCloseButton(LocalContext.current)
    nav.setTitle(stringResource(R.string.commerce_checkout_title))

    // The sheet lambda reads model.cart.value when the sheet composes, so it shows the cart as it
    // is at that moment.
    val openAllItems: () -> Unit = {
        nav.showBottomSheet(scope) {
            CheckoutItemsListView(cart = model.cart.value, type = type)
        }
    }

    // While isLoading is true, LoadingContainer wraps the whole column, including the purchase
    // section.
    LoadingContainer(isLoading = model.isLoading.value) {
        Column {
            // weight(1f) gives the scrolling form all the height left over, which keeps the
            // purchase section pinned to the bottom of the column.
            FormContainer(model.isPurchasing.value, 0.dp, Modifier.weight(1f)) {
                CheckoutViewColumnContent(openAllItems, model, type, this@Column).invoke()
            }

            // Purchase section
            Column(
                modifier = Modifier
                    .border(1.dp, listOf(Edge.Top), Color.Black)
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.modulePadding), vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The terms checkbox sits in the pinned section, so it stays visible whatever the
                // form's scroll position.
                CheckoutTermsView(model = model)

                // Purchase button
                HFEButton(
                    text = stringResource(R.string.commerce_checkout_purchase),
                    modifier = Modifier.fillMaxWidth(),
                    disabled = !(model.isFormValid.value && model.isTermsAccepted.value &&
                        (model.savedCard.value != null || !model.hasCartTotal())),
                    size = HFEButtonSize.Standard,
                    onClick = {
                        scope.launch { model.purchase(context) }
                    }
                )
            }
        }
    }

    // Drawn outside LoadingContainer, so an API error sheet can show while loading.
    APIErrorSheetIfAvailableView(model)

    // The cart-expired alert receives false while a purchase is running.
    CartExpiredAlertView(!model.isPurchasing.value, type)

    // Keyed on Unit, so initialize() runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.initialize()
    }
}

// MARK: - Sub-Views

@Composable
fun CheckoutYourInformationRowView(label: String, value: String) {
    // The label takes the leftover width through weight, so values line up at the right edge.
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            style = CompatUtils.tertiaryStyle15(MaterialTheme.typography)
        )
        Text(
            text = value,
            style = CompatUtils.tertiaryStyle15(MaterialTheme.typography)
        )
    }
}

/**
 * Shows the buyer's details: read-only rows for an eligible account, or editable contact fields
 * otherwise, then the billing address fields unless the account already has billing addresses.
 */
@Composable
fun CheckoutYourInformationView(model: CheckoutViewModel) {
    val user = LocalUser.current
    val modulePadding = dimensionResource(R.dimen.modulePadding)
    val paddingHeight = 24.dp
    // The remember key is the country id, so a new Country.fromId lookup runs only when the
    // selected country changes.
    val selectedCountry by remember(model.countryId.value) {
        derivedStateOf { Country.fromId(model.countryId.value) }
    }

    Column(
        Modifier.padding(PaddingValues(
            start = modulePadding,
            top = 0.dp,
            end = modulePadding,
            bottom = paddingHeight
        ))
    ) {
        val account = user.account
        // The read-only rows need both isEligible and a non-null account; a missing email or phone
        // shows as an empty value.
        if (user.isEligible && account != null) {
            CheckoutYourInformationRowView(stringResource(R.string.commerce_checkout_name), account.name)
            CheckoutYourInformationRowView(stringResource(R.string.commerce_checkout_email), account.emailAddress ?: "")
            CheckoutYourInformationRowView(stringResource(R.string.commerce_checkout_phone), account.phoneNumber ?: "")
        } else {
            // Guest contact fields write each keystroke into their own model state; validation
            // happens inside the model, not here.
            FormTextField(
                type = FormTextFieldType.FirstName,
                label = stringResource(R.string.generic_firstname),
                value = model.firstName.value,
                onValueChange = { model.firstName.value = it }
            )

            FormTextField(
                type = FormTextFieldType.LastName,
                label = stringResource(R.string.generic_lastname),
                value = model.lastName.value,
                onValueChange = { model.lastName.value = it }
            )

            FormTextField(
                type = FormTextFieldType.PhoneNumber,
                label = stringResource(R.string.generic_phone_number),
                value = model.phoneNumber.value,
                onValueChange = { model.phoneNumber.value = it }
            )

            FormTextField(
                type = FormTextFieldType.Email,
                label = stringResource(R.string.generic_email_address),
                value = model.emailAddress.value,
                onValueChange = { model.emailAddress.value = it }
            )
        }

        // Signed-in users with saved billing addresses skip the address fields
        if (!(user.isEligible && (UserManager.account?.billingAddresses?.size ?: 0) > 0)) {
            // The address check reads UserManager.account, while the contact rows above read
            // LocalUser.current's account. The country list stores the id string in countryId and
            // highlights the matching Country.
            FormTextField(
                type = FormTextFieldType.List,
                label = stringResource(R.string.commerce_checkout_country),
                value = model.countryId.value,
                onValueChange = { model.countryId.value = it },
                listItems = model.countries,
                listItemSelected = selectedCountry
            )

            FormTextField(
                type = FormTextFieldType.Address1,
                label = stringResource(R.string.commerce_checkout_address1),
                value = model.address1.value,
                onValueChange = { model.address1.value = it }
            )

            FormTextField(
                type = FormTextFieldType.Address2,
                label = stringResource(R.string.commerce_checkout_address2),
                value = model.address2.value,
                onValueChange = { model.address2.value = it },
                isRequired = false
            )

            FormTextField(
                type = FormTextFieldType.City,
                label = stringResource(R.string.commerce_checkout_city),
                value = model.city.value,
                onValueChange = { model.city.value = it }
            )

            // hasStates == true also covers a null country, so an unknown country id falls through
            // to the free-text state field.
            if (selectedCountry?.hasStates == true) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(15.dp)
                ) {
                    // The 2:3 weights give the state picker two fifths of the row and the ZIP
                    // field three fifths.
                    Box(modifier = Modifier.weight(2f)) {
                        // The state list keeps only the states whose countryId string equals the
                        // selected country id. The selected entry is looked up in
                        // StateOrProvince.all, so a state id left over from another country can
                        // still be found there.
                        FormTextField(
                            type = FormTextFieldType.List,
                            label = stringResource(R.string.commerce_checkout_state),
                            value = model.stateProvinceId.value,
                            onValueChange = { model.stateProvinceId.value = it },
                            listItems = model.states.filter { it.countryId.toString() == model.countryId.value }.toList(),
                            listItemSelected = StateOrProvince.all?.firstOrNull { it.id.toString() == model.stateProvinceId.value }
                        )
                    }

                    Box(modifier = Modifier.weight(3f)) {
                        FormTextField(
                            type = FormTextFieldType.Zip,
                            label = stringResource(R.string.commerce_checkout_zip),
                            value = model.zipCode.value,
                            onValueChange = { model.zipCode.value = it }
                        )
                    }
                }
            } else {
                // For countries without listed states, the state goes into otherStateProvince and
                // is optional; the ZIP field stays required.
                FormTextField(
                    type = FormTextFieldType.Text,
                    label = stringResource(R.string.commerce_checkout_state_optional),
                    value = model.otherStateProvince.value,
                    onValueChange = { model.otherStateProvince.value = it },
                    isRequired = false
                )

                FormTextField(
                    type = FormTextFieldType.Zip,
                    label = stringResource(R.string.commerce_checkout_zip),
                    value = model.zipCode.value,
                    onValueChange = { model.zipCode.value = it }
                )
            }
        }
    }
}

/**
 * Sheet for typing a custom tip amount. It edits a local copy and writes to the model only when
 * Save is tapped.
 */
@Composable
fun TipSelectionOtherSheetView(model: CheckoutViewModel, modifier: Modifier = Modifier) {
    // If no suggested tip is selected (lastOrderId is null), the field starts with the current
    // custom amount; otherwise it starts empty and Save starts disabled.
    var value by remember { mutableStateOf(if (model.lastOrderId.value == null) model.cartTotal.value else null) }
    // amount holds the raw text and value holds its parsed number, so the text can be mid-edit
    // while value is null.
    var amount by remember { mutableStateOf(value?.asStringWithTwoDecimalPlaces ?: "") }
    val nav = LocalNav.current
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }

    GenericContentSheetAlert(
        true,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.checkout_tip_other),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = CompatUtils.loraBoldStyle19(MaterialTheme.typography)
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = "$",
                        style = CompatUtils.loraBoldStyle32(MaterialTheme.typography)
                    )
                    // The width is IntrinsicSize.Min, so the field shrinks to its text and the
                    // weighted spacers on both sides keep the dollar sign and amount centered
                    // together.
                    BasicTextField(
                        value = amount,
                        onValueChange = remember {
                            { newAmount: String ->
                                amount = newAmount
                                // Any text that does not parse sets value to null, which disables
                                // Save. For example, "7.50" gives 7.5 and "abc" gives null.
                                value = newAmount.toDoubleOrNull()
                            }
                        },
                        modifier = Modifier
                            .padding(horizontal = 1.dp)
                            .width(IntrinsicSize.Min)
                            .focusRequester(focusRequester),
                        textStyle = CompatUtils.loraBoldStyle32(MaterialTheme.typography),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }

                // A cart with no totals shows the subtotal as 0.0 formatted as currency instead of
                // hiding the line.
                val totalForTip = model.cart.value?.cartTotals?.totalForTip ?: 0.0
                Text(
                    text = String.format(stringResource(R.string.checkout_tip_subtotal), totalForTip.asCurrency),
                    color = colorResource(R.color.textGray),
                    style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
                )
            }

            // Focus on text field when appearing
            LaunchedEffect(Unit) {
                // Focus is requested once, when the sheet content first composes, which opens the
                // decimal keyboard.
                focusRequester.requestFocus()
            }
        },
        buttons = {
            HFEButton(
                text = stringResource(R.string.generic_save),
                modifier = Modifier.fillMaxWidth(),
                disabled = value == null,
                size = HFEButtonSize.Standard,
                style = HFEButtonStyle.Primary,
                onClick = {
                    model.lastOrderId.value = null
                    model.cartTotal.value = value
                    nav.hideBottomSheet(scope, null)
                }
            )
        }
    )
}

/**
 * Shows one button per suggested tip percentage plus an Other button. The chosen percentage is
 * stored in model.lastOrderId and the tip amount in model.cartTotal.
 */
@Composable
fun TipSelectionView(model: CheckoutViewModel, modifier: Modifier = Modifier) {
    val nav = LocalNav.current
    val scope = rememberCoroutineScope()

    // The elvis returns exit the composable early, so nothing is drawn when the cart has no tip
    // base or no suggested percentages.
    val cartTotal = model.cart.value?.cartTotals?.totalForTip ?: return

    val suggestions = model.cart.value?.tipSuggestedPercentages ?: return

    Row(
        modifier = modifier.padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Each suggestion button has weight(1f) like the Other button, so all buttons share the
        // row width equally.
        for (suggestion in suggestions) {
            // A button counts as selected when its percentage equals the stored lastOrderId, so
            // only one suggestion is highlighted at a time.
            val selected = model.lastOrderId.value == suggestion
            // The label and the stored tip both use this one rounded value, so the amount on the
            // button is the amount saved.
            val tipAmount = (suggestion / 100 * cartTotal).roundedToTwoDecimals

            HFEButton(
                text = tipAmount.asCurrency,
                modifier = Modifier.weight(1f),
                style = if (selected) HFEButtonStyle.Primary else HFEButtonStyle.Secondary,
                size = HFEButtonSize.XSmall,
                onClick = {
                    if (selected) {
                        // Deselect
                        model.lastOrderId.value = null
                        // Tapping the selected button clears both fields, leaving no tip selected.
                        model.cartTotal.value = null
                    } else {
                        // Select suggested tip
                        model.lastOrderId.value = suggestion
                        // Selecting a suggestion replaces any custom amount, which turns the Other
                        // button back to Secondary.
                        model.cartTotal.value = tipAmount
                    }
                }
            )
        }

        // Other button
        HFEButton(
            text = stringResource(R.string.generic_other),
            modifier = Modifier.weight(1f),
            style = if ((model.cartTotal.value ?: 0.0) > 0.0 && model.lastOrderId.value == null) {
                // Other is Primary only for a positive amount with no suggestion selected; a
                // cleared tip is null, which counts as 0.0 and stays Secondary.
                HFEButtonStyle.Primary
            } else {
                HFEButtonStyle.Secondary
            },
            size = HFEButtonSize.XSmall,
            onClick = {
                nav.showBottomSheet(scope) {
                    // The sheet gets the same model, so Save there writes into the fields this row
                    // reads.
                    TipSelectionOtherSheetView(model = model)
                }
            }
        )
    }
}
