/*
 * Renders a swipeable row of ticket cards for a list of ticket ids, with the details of the card
 * in view listed below the row. showTicketGroup looks up the ids in the local user's upcoming
 * tickets and lays out one showTicketView per ticket in a snapping horizontal row. It passes the
 * card it counts as visible to showTicketInfo. Each card picks a QR code or Code 128 barcode,
 * shows pass or performance details, loads a season pass photo for passes, and can open an overlay
 * the size of the card that enlarges the code or photo. Screen brightness is set to full while the
 * group is on screen, and showGoogleWalletButton adds a save-to-Wallet button once the Pay API
 * reports that saving passes is available.
 */
package com.zalderex.app.composables.screens.tickets

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.google.android.gms.pay.Pay
import com.google.android.gms.pay.PayApiAvailabilityStatus
import com.google.android.gms.pay.PayClient
import com.google.wallet.button.WalletButton
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.tickets.TicketStatusDateRow
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.conditional
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.extensions.getScreenBrightness
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.setBrightness
import com.zalderex.app.forks.barcodes.BarcodeType
import com.zalderex.app.forks.barcodes.BarcodeView
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.api.Ticket
import com.zalderex.app.model.api.TicketGroup
import com.zalderex.app.model.api.TicketType
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.localUser as LocalUser
import com.zalderex.app.service.seasonPassPhoto
import kotlinx.coroutines.launch

/**
 * Side inset shared by the row's content padding, the card width and the info section. Because a
 * card is the screen width minus twice this value, one card exactly fills the space between the
 * row's paddings.
 */
val cardPadding = 35.dp

/**
 * Shows nothing until the Pay API reports that passes can be saved. It then shows either the
 * Wallet button or, while a save is running, a spinner of the same 48 dp height. Errors are
 * reported through a dialog driven by showError.
 */
@Composable
fun showGoogleWalletButton(ticket: Ticket, seasonPassPhoto: Bitmap?) {
    // Starts false, so the availability check below runs on first composition. It only becomes
    // true from the Pay API's success listener.
    val walletAvailable = remember { mutableStateOf(false) }
    // Set to true before the save coroutine starts, so that the button is swapped for the spinner
    // straight away and cannot be tapped twice.
    val loadingWallet = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // This state holder is passed into addTicketToGoogleWallet so the save code can raise the
    // error dialog. The dialog's dismiss and confirm actions clear it again.
    val showError = remember { mutableStateOf(false) }

    if (showError.value) {
        AlertDialog(
            onDismissRequest = { showError.value = false },
            confirmButton = {
                Button(onClick = { showError.value = false }) {
                    Text(stringResource(R.string.tickets_ticket_wallet_error_dismiss))
                }
            },
            title = {
                Text(stringResource(R.string.tickets_ticket_wallet_error_title))
            },
            text = {
                Text(stringResource(R.string.tickets_ticket_wallet_error_message))
            })
    }

    if (walletAvailable.value) {
        if (loadingWallet.value) {
            CircularProgressIndicator(
                modifier = Modifier.height(48.dp)
            )
        } else {
            // The seasonPassPhoto passed here is whatever the card has loaded so far. It is null
            // until the pass photo request in showTicketView succeeds, and always null for
            // non-pass tickets.
            WalletButton(
                onClick = {
                    loadingWallet.value = true
                    scope.launch {
                        // The state holders themselves are passed rather than their values, so
                        // addTicketToGoogleWallet can update the spinner and error flags after the
                        // coroutine finishes its work.
                        addTicketToGoogleWallet(ticket, seasonPassPhoto, loadingWallet, context, showError)
                    }
                }
            )
        }
    } else {
        // Keyed on Unit, so the query runs once each time this branch enters composition. The
        // branch is left as soon as walletAvailable turns true.
        LaunchedEffect(Unit) {
            // Only a success listener is attached. The button therefore appears only when the
            // reported status equals AVAILABLE; any other status, or a failed query, leaves
            // nothing on screen.
            Pay.getClient(context)
                .getPayApiAvailabilityStatus(PayClient.RequestType.SAVE_PASSES)
                .addOnSuccessListener { status ->
                    walletAvailable.value = status == PayApiAvailabilityStatus.AVAILABLE
                }
        }
    }

}

/**
 * The ids decide both which tickets appear and their order. Brightness is forced to full for as
 * long as this composable stays in composition.
 */
@Composable
fun showTicketGroup(tickets: List<String>) {
    val user = LocalUser.current
    val context = LocalContext.current
    // Keyed on the ids list, and recomputed when the state read inside it changes. Ids with no
    // matching upcoming ticket are dropped by mapNotNull, so three ids with one unknown give a
    // two-card row. A repeated id yields the same ticket twice.
    val ticketGroup by remember(tickets) {
        derivedStateOf {
            val tickets = tickets.mapNotNull { id ->
                user.upcomingTickets.firstOrNull { it.id == id }
            }
            TicketGroup(tickets)
        }
    }
    val nav = LocalNav.current;
    // This runs on every recomposition of the screen, not just once, so the title is reapplied
    // whenever the screen redraws.
    nav.setTitle(stringResource(R.string.tickets_ticket_title))
    val list = remember(ticketGroup) { ticketGroup.tickets }
    val state: LazyListState = rememberLazyListState()

    // Remembered on the first composition, before the DisposableEffect below raises brightness.
    // Effects run only after composition, so this captures the brightness the user had before the
    // screen opened.
    val oldBrightness = remember {
        mutableStateOf(context.getScreenBrightness())
    }
    val firstVisibleTicket by remember {
        derivedStateOf {
            // Once the first card is scrolled a little, the next card counts as the visible one
            val index = if (state.firstVisibleItemScrollOffset > 10) state.firstVisibleItemIndex + 1 else state.firstVisibleItemIndex
            // If the card counted as visible is the last one, index + 1 is out of range and the
            // first visible card is used instead. For example, with an 11 px offset on card 2 of
            // 3, card 3 is shown; on card 3 of 3 it stays card 3. The fallback gives null when the
            // list is empty, and then no ticket info is shown.
            list.getOrNull(index) ?: list.getOrNull(state.firstVisibleItemIndex)
        }
    }

    Column(
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {
        // The snap fling behaviour settles each swipe on a card boundary. For example, on a 400 dp
        // wide screen each card is 330 dp, with the 35 dp paddings on either side.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = state,
            contentPadding = PaddingValues(
                start = cardPadding,
                top = 15.dp,
                end = cardPadding,
                bottom = 15.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.modulePadding)),
            verticalAlignment = Alignment.CenterVertically,
            flingBehavior = rememberSnapFlingBehavior(state),
        ) {
            // No item keys are given, so each card's remembered state follows its position in the
            // list rather than the ticket.
            items(list) { ticket ->
                showTicketView(ticket)
            }
        }
        // Reads the derived index from the row's scroll state. The details below change as soon as
        // a card is scrolled more than 10 px, without waiting for the snap to finish.
        firstVisibleTicket?.let { showTicketInfo(it) }
    }

    // Keyed on Unit, so brightness is raised once when the screen appears and not on each
    // recomposition.
    DisposableEffect(Unit) {
        context.setBrightness(1f)

        // Compose calls the returned result's dispose when the screen leaves composition. It is
        // handed the brightness captured before the change above.
        BrightnessRestorer(oldBrightness, context)
    }
}

/**
 * Lists the order date, reservation code and confirmation number in that fixed order, one label
 * and value per row.
 */
@Composable
fun showTicketInfo(ticket: Ticket) {
    val fields = listOf(
        TicketKeyValue(R.string.tickets_ticket_fields_order_date, ticket.orderDate),
        TicketKeyValue(R.string.tickets_ticket_fields_reservation_code, ticket.platformReservationCode),
        TicketKeyValue(R.string.tickets_ticket_fields_confirmation_number, ticket.orderInvoiceNumber),
    )

    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth().padding(
            horizontal = cardPadding,
            vertical = dimensionResource(R.dimen.modulePadding)
        )
    ) {
        // Fields whose value is null or empty are skipped. A ticket with none of the three still
        // gets an empty, padded column.
        fields.filter { !it.value.isNullOrEmpty() }.forEach { field ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(field.key),
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
                // The empty-string fallback only satisfies the nullable type, since the filter
                // above has already removed null values.
                Text(
                    text = field.value ?: "",
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * The card's size comes from the screen configuration, not from the row. Every card therefore has
 * the same width no matter how much content it holds.
 */
@Composable
fun showTicketView(ticket: Ticket) {
    // With a 400 dp screen this is 400 - 70 = 330 dp. Both the inline code sizes and the overlay
    // code sizes are derived from this value.
    val width = LocalConfiguration.current.screenWidthDp.dp - cardPadding * 2
    val typography = MaterialTheme.typography

    // A QR code is preferred. Code 128 is used only when there is no valid QR value, and the
    // result is null when neither value passes its type's isValueValid check. The lambda reads the
    // outer ticket, not its parameter.
    val getQrOrBarcode = { it: Ticket ->
        var code: CodeImage? = null
        val qrCode = ticket.qrCode
        val barcode = ticket.barcode
        if (qrCode != null && BarcodeType.QR_CODE.isValueValid(qrCode)) {
            code = CodeImage(qrCode, BarcodeType.QR_CODE)
        } else if (barcode != null && BarcodeType.CODE_128.isValueValid(barcode)) {
            code = CodeImage(barcode, BarcodeType.CODE_128)
        }
        code
    }

    // Keyed on the ticket, so the code is chosen again only when a different ticket object reaches
    // this card.
    val qrOrBarcode by remember(ticket) {
        derivedStateOf {
            getQrOrBarcode(ticket)
        }
    }

    // The two expanded flags drive a single overlay. The barcode flag is checked first, so if both
    // were true the code would be shown.
    val barcodeExpanded = remember { mutableStateOf(false) }
    val photoExpanded = remember { mutableStateOf(false) }
    // Holds the measured pixel size of the card's column, padding included because onSizeChanged
    // comes before padding. The overlay uses it to cover exactly the card's height.
    val cardHeight = remember { mutableStateOf(IntSize.Zero) }
    // Stays null for non-pass tickets and until the photo request succeeds. While it is null, the
    // placeholder image is shown and the wall-mounted button gets no photo.
    val seasonPassPhoto = remember { mutableStateOf<Bitmap?>(null) }

    Box(
        modifier = Modifier
            .width(width)
            .drawShadow(
                color = Color.Black,
                alpha = 0.5f,
                borderRadius = 8.dp,
                offsetY = 1.dp,
                offsetX = 2.dp
            )
            .clip(RoundedCornerShape(8.dp))
            .background(colorResource(R.color.ticketLargeBackground))
    ) {
        Column(
            modifier = Modifier
                .onSizeChanged { cardHeight.value = it }
                .padding(dimensionResource(R.dimen.modulePadding)),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.logo),
                    contentDescription = stringResource(R.string.accessibility_logo),
                    modifier = Modifier.widthIn(max = 125.dp)
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = ticket.productDisplayName ?: "",
                        textAlign = TextAlign.Center,
                        style = typography.titleLarge
                    )
                    Text(
                        text = ticket.variantAndPassLevel,
                        textAlign = TextAlign.Center,
                        style = typography.bodyLarge
                    )
                }

                // When neither code is valid, the whole code block and its caption are left out,
                // and so is the tap target that opens the overlay.
                qrOrBarcode?.let {
                    // Linear Code 128 barcodes are stretched across the card, while QR codes stay
                    // a 120 dp square. On a 330 dp card, the Code 128 view is laid out 290 dp wide
                    // and given 270 dp as its drawing width.
                    val expandCode = it.barcodeType == BarcodeType.CODE_128
                    Column(
                        modifier = Modifier.conditional(expandCode) { fillMaxWidth() }
                    ) {
                        val codeWidth = if (expandCode) width - 60.dp else 120.dp
                        val codeHeight = 120.dp
                        // Tapping the code only sets barcodeExpanded. The overlay below reads that
                        // flag and the same CodeImage to draw the enlarged version.
                        BarcodeView(
                            Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(top = 6.dp)
                                .height(codeHeight)
                                .conditional(expandCode) { this.width(width - 40.dp) }
                                .conditional(!expandCode) { this.width(120.dp) }
                                .noRippleClickable { barcodeExpanded.value = true },
                            false,
                            10,
                            codeWidth,
                            codeHeight,
                            it.barcodeType,
                            it.qrCode
                        )
                        Text(
                            text = it.qrCode,
                            modifier = Modifier
                                .fillMaxWidth()
                                .conditional(expandCode) { padding(horizontal = 20.dp) }
                                .padding(6.dp),
                            textAlign = TextAlign.Center,
                            style = typography.labelLarge
                        )
                    }
                }

                // Pass tickets show the holder's photo, name and pass id. All other tickets show
                // performance seating and time details.
                if (ticket.type == TicketType.Pass) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // When the photo has loaded, a 40 dp thumbnail is shown that opens the
                        // overlay when tapped. Otherwise the static placeholder is shown, and it
                        // has no tap action.
                        seasonPassPhoto.value?.let {
                            Image(
                                bitmap = it.asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(40.dp)
                                    .clip(RoundedCornerShape(6.dp))
                                    .noRippleClickable { photoExpanded.value = true }
                            )
                        } ?: Image(
                            painter = painterResource(id = R.drawable.ticket_photo_placeholder),
                            contentDescription = stringResource(R.string.accessibility_pass_photo)
                        )
                        Column {
                            Text(
                                text = stringResource(R.string.tickets_ticket_passholder),
                                modifier = Modifier.padding(bottom = 4.dp),
                                style = typography.labelMedium
                            )
                            ticket.passHolderName?.let {
                                Text(
                                    text = it,
                                    style = typography.bodyLarge
                                )
                            }
                        }
                    }
                    // The top and bottom borders set this block apart as the pass id and validity
                    // section.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(1.dp, listOf(Edge.Top, Edge.Bottom), colorResource(R.color.separator))
                            .padding(9.dp),
                        verticalArrangement = Arrangement.spacedBy(9.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        ticket.passId?.let {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = stringResource(R.string.tickets_ticket_passid),
                                    style = typography.titleMedium
                                )
                                Text(
                                    text = it,
                                    style = typography.bodyMedium
                                )
                            }
                        }
                        TicketStatusDateRow(ticket, ticket.validityString)
                    }

                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(1.dp, listOf(Edge.Top, Edge.Bottom), colorResource(R.color.separator))
                            .padding(9.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        ticket.performance?.showNameIfMeantToShowIt?.let {
                            Text(
                                text = String.format(stringResource(R.string.ticket_show_name), it),
                                style = typography.bodyMedium
                            )
                        }
                        ticket.performance?.sectionRowSeat?.let {
                            Text(
                                text = it,
                                style = typography.bodyMedium
                            )
                        }
                        ticket.performance?.seatDescriptionIfMeantToShowIt?.let {
                            Text(
                                text = it,
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Center,
                                style = typography.titleMedium
                            )
                        }
                        // The block inside let ends with a Text call, which returns Unit rather
                        // than null. The status row fallback is therefore shown only when there is
                        // no performance date or time string.
                        ticket.performanceDateOrTimeString?.let {
                            Text(
                                text = stringResource(R.string.tickets_ticket_use_date_and_time),
                                style = typography.titleMedium
                            )
                            Text(
                                text = it,
                                style = typography.bodyMedium
                            )
                        } ?: TicketStatusDateRow(ticket, ticket.validityString)
                    }
                }
                ticket.redemptionAndDisclaimer?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(bottom = 5.dp),
                        textAlign = TextAlign.Center,
                        style = typography.bodySmall
                    )
                }
                // Recomposes with the photo once it loads, so a later tap on the Wallet button
                // passes the bitmap.
                showGoogleWalletButton(ticket, seasonPassPhoto.value)
            }
        }

        // Drawn in the same Box after the card content, so it stacks on top of the card rather
        // than pushing it down. It fades in and out as either flag changes.
        AnimatedVisibility(
            visible = barcodeExpanded.value || photoExpanded.value,
            modifier = Modifier.fillMaxWidth(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The Box takes its height from cardHeight, converted from pixels to dp with the
            // current density. A tap anywhere on the Box clears both flags and closes the overlay.
            Box(
                modifier = Modifier
                    .height(with(LocalDensity.current) { cardHeight.value.height.toDp() })
                    .background(Color.White)
                    .noRippleClickable {
                        barcodeExpanded.value = false
                        photoExpanded.value = false
                    }
            ) {
                if (barcodeExpanded.value) {
                    qrOrBarcode?.let {
                        val expandCode = it.barcodeType == BarcodeType.CODE_128
                        // Code 128 is drawn 400 by 200 dp and turned 90 degrees, so its long side
                        // runs along the card's height. A QR code gets a square card width minus
                        // 40 dp, for example 290 by 290 dp on a 330 dp card.
                        val codeWidth = if (expandCode) 400.dp else width - 40.dp
                        val codeHeight = if (expandCode) 200.dp else width - 40.dp
                        BarcodeView(
                            Modifier
                                .width(codeWidth)
                                .height(codeHeight)
                                .align(Alignment.Center)
                                .conditional(expandCode) { rotate(90f) },
                            false,
                            10,
                            codeWidth,
                            codeHeight,
                            it.barcodeType,
                            it.qrCode
                        )
                    }
                } else if (photoExpanded.value) {
                    // Tapping the photo itself also closes the overlay. If the photo is null at
                    // this point, only the white background and close icon are shown.
                    seasonPassPhoto.value?.let {
                        Image(
                            bitmap = it.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center)
                                .padding(32.dp)
                                .clip(RoundedCornerShape(6.dp))
                                .noRippleClickable { photoExpanded.value = false }
                        )
                    }
                }
                // The icon has no click handler of its own. Tapping it closes the overlay through
                // the Box's handler.
                FontIcon(
                    icon = FontAwesomeRegularC.Icon.circleXmark,
                    size = 20.dp,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(15.dp),
                    color = Color.Black
                )
            }
        }
    }

    // Keyed on the ticket type, so it runs again only when the type changes. A different id with
    // the same type does not refetch the photo.
    LaunchedEffect(ticket.type) {
        if (ticket.type != TicketType.Pass) {
            return@LaunchedEffect
        }
        // A pass without an id gets no request, so the placeholder image stays in place.
        val id = ticket.id ?: return@LaunchedEffect

        val response = seasonPassPhoto(id)

        // Only a success result updates the photo. Any other result leaves it null, keeping the
        // placeholder and passing no photo to the Wallet button.
        if (response is ApiResult.ApiSuccess) {
            seasonPassPhoto.value = response.value
        }
    }
}
