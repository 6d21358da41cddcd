/*
 * Builds bottom-sheet alerts on top of the navigation object read from LocalNav.
 * APIErrorSheetIfAvailableView watches a holder's error and, when one appears, opens
 * GenericErrorSheet through nav.showBottomSheet and records an analytics event. GenericErrorSheet
 * and SetAlertSheet fill SheetAlert with an icon, a title, a subtitle and buttons.
 * GenericContentSheetAlert is the same frame without the icon and text row. Each close path in
 * these sheets (back press, drag handle, corner X, buttons) goes through nav.hideBottomSheet,
 * which receives the composable's coroutine scope and a callback that may be null.
 */
package com.zalderex.app.composables.views.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.shared.BottomSheetHandle
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidB
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.forks.htmlcompose.HtmlText
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.mikepenz.iconics.typeface.IIcon
import kotlinx.coroutines.launch
import app.util.compat.CompatUtils

/**
 * Opens the shared error sheet whenever the holder's error changes to a non-null value.
 */
@Composable
fun APIErrorSheetIfAvailableView(model: ApiErrorHolder) {
    val coroutineScope = rememberCoroutineScope()
    val nav = LocalNav.current
    // Keyed on model.error, so the effect runs again only when the error value changes.
    // Recomposing with the same error does not open a second sheet, and a change to null does
    // nothing.
    LaunchedEffect(model.error) {
        val error = model.error
        if (error != null) {
            nav.showBottomSheet(coroutineScope) {
                // error.message may be null, in which case GenericErrorSheet falls back to the
                // generic error text.
                GenericErrorSheet(nav = nav, text = error.message)
            }
            // The event is tracked right after the show request, and a null message is logged as
            // an empty string.
            AnalyticsTracker.trackEvent(
                AnalyticsEvent.ApiErrorShown(
                    message = error.message ?: "",
                )
            )
        }
    }
}

/**
 * A sheet frame with the same handle, back handling, insets and X button as SheetAlert, but
 * without the icon and text row, so the caller's content goes directly under the handle.
 */
@Composable
fun GenericContentSheetAlert(
    showsDismissButton: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    showsIndicator: Boolean = true,
    content: @Composable ColumnScope.() -> Unit = {},
    buttons: @Composable ColumnScope.() -> Unit
) {
    val nav = LocalNav.current
    val coroutineScope = rememberCoroutineScope()

    val padding = 24.dp

    // Enabled only while the sheet is visible, so back presses reach normal navigation when no
    // sheet is open.
    BackHandler(nav.bottomSheetState.isVisible) {
        coroutineScope.launch {
            nav.hideBottomSheet(coroutineScope, onDismiss)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(bottom = padding)
                .padding(top = 10.dp)
                .fillMaxWidth()
        ) {
            if (showsIndicator) {
                BottomSheetHandle(
                    toggleBottomSheet = {
                        coroutineScope.launch {
                            nav.hideBottomSheet(coroutineScope, onDismiss)
                        }
                    },
                    modifier = Modifier
                        .offset(y = (-6).dp)
                )
            }

            content()

            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                modifier = Modifier
                    .padding(horizontal = padding)
                    .padding(top = 16.dp)
            ) {
                buttons()
            }
        }

        // Declared after the column inside the Box, so the X is drawn on top of the content at the
        // top-end corner, 8dp in from the right and 12dp down.
        if (showsDismissButton) {
            FontIcon(
                FontAwesomeRegularC.Icon.circleXmark,
                color = colorResource(R.color.accent),
                size = 20.dp,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-8).dp, y = 12.dp)
                    .noRippleClickable {
                        coroutineScope.launch {
                            nav.hideBottomSheet(coroutineScope, onDismiss)
                        }
                    }
            )
        }
    }
}

/**
 * Shows an exclamation icon, a title, text and a single OK button.
 */
@Composable
fun GenericErrorSheet(
    nav: HFENav,
    title: String? = stringResource(R.string.generic_error_title),
    text: String? = stringResource(R.string.generic_error_text),
    onDismiss: (() -> Unit)? = null
) {
    val coroutineScope = rememberCoroutineScope()

    val icon = FontAwesomeRegularC.Icon.circleExclamation

    val titleToUse = title ?: stringResource(R.string.generic_error_title)
    val textToUse = text ?: stringResource(R.string.generic_error_text)

    // SheetAlert gets onDismiss = null, so closing with back or the handle does not call the
    // caller's onDismiss. Only the OK button forwards it.
    SheetAlert(
        showsDismissButton = false,
        onDismiss = null,
        icon = icon,
        title = titleToUse,
        subtitle = textToUse,
        disclaimer = null,
        buttons = {
            HFEButton(
                text = stringResource(R.string.generic_ok),
                modifier = Modifier.fillMaxWidth(),
                size = HFEButtonSize.Standard,
                onClick = {
                    coroutineScope.launch {
                        // Uses the nav passed in as a parameter rather than LocalNav.
                        nav.hideBottomSheet(coroutineScope, onDismiss)
                    }
                }
            )
        }
    )
}

@Composable
fun SetAlertSheet(
    title: String,
    subtitle: String?,
    extra: String? = null,
    onConfirm: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    val nav = LocalNav.current

    val icon = FontAwesomeSolidB.Icon.bell
    SheetAlert(
        showsDismissButton = true,
        onDismiss = null,
        showsIndicator = true,
        icon = icon,
        title = title,
        subtitle = subtitle,
        buttons = {
            HFEButton(
                text = stringResource(R.string.alerts_set_confirm),
                modifier = Modifier.fillMaxWidth(),
                size = HFEButtonSize.Standard,
                onClick = {
                    coroutineScope.launch {
                        // onConfirm is handed to hideBottomSheet as its callback, so it is not
                        // called directly from the click.
                        nav.hideBottomSheet(coroutineScope, onConfirm)
                    }
                }
            )

            HFEButton(
                text = stringResource(R.string.generic_cancel),
                style = HFEButtonStyle.Secondary,
                modifier = Modifier.fillMaxWidth(),
                size = HFEButtonSize.Standard,
                onClick = {
                    coroutineScope.launch {
                        // Cancel passes a null callback, so it behaves the same as dismissing.
                        nav.hideBottomSheet(coroutineScope, null)
                    }
                },
            )
        }
    )
}

@Composable
fun SheetAlert(
    showsDismissButton: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    showsIndicator: Boolean = true,
    icon: IIcon? = null,
    title: String,
    subtitle: String?,
    disclaimer: String? = null,
    content: @Composable ColumnScope.() -> Unit = {},
    buttons: @Composable ColumnScope.() -> Unit
) {
    val nav = LocalNav.current
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val typography = MaterialTheme.typography

    val padding = 24.dp

    BackHandler(nav.bottomSheetState.isVisible) {
        coroutineScope.launch {
            nav.hideBottomSheet(coroutineScope, onDismiss)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(bottom = padding)
                .padding(top = 10.dp)
                .fillMaxWidth()
        ) {
            if (showsIndicator) {
                BottomSheetHandle(
                    toggleBottomSheet = {
                        coroutineScope.launch {
                            nav.hideBottomSheet(coroutineScope, onDismiss)
                        }
                    },
                    modifier = Modifier
                        .offset(y = (-6).dp)
                )
            }

            // The icon sits to the left of the text column with a 12dp gap. With no icon, the text
            // column takes the whole row width.
            Row(modifier = Modifier.padding(horizontal = padding).padding(bottom = padding), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                if (icon != null) {
                    FontIcon(
                        icon,
                        color = colorResource(R.color.detailsIcon),
                        size = 36.dp,
                    )
                }

                Column(verticalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
                    // The title is plain text, while the subtitle below is parsed as HTML by
                    // HtmlText.
                    Text(title, style = CompatUtils.loraBoldStyle25(typography))

                    if (subtitle != null) {
                        HtmlText(subtitle, style = CompatUtils.tertiaryStyle15(typography))
                    }

                    if (disclaimer != null) {
                        // The disclaimer is plain text in the smallest style and appears only when
                        // it is non-null.
                        Text(disclaimer, style = CompatUtils.tertiaryStyle12(typography))
                    }
                }
            }

            // Caller content goes between the text row and the buttons and takes the column's
            // horizontal centering.
            content()

            // Buttons get 24dp side padding, 16dp above and 16dp between each other. The outer
            // column adds 24dp below.
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                modifier = Modifier
                    .padding(horizontal = padding)
                    .padding(top = 16.dp)
            ) {
                buttons()
            }
        }

        // This follows the same placement and close behavior as the X in GenericContentSheetAlert.
        if (showsDismissButton) {
            FontIcon(
                FontAwesomeRegularC.Icon.circleXmark,
                color = colorResource(R.color.accent),
                size = 20.dp,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-8).dp, y = 12.dp)
                    .noRippleClickable {
                        coroutineScope.launch {
                            nav.hideBottomSheet(coroutineScope, onDismiss)
                        }
                    }
            )
        }
    }
}
