package com.zalderex.app.composables.views.explore

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.dollywood.parkguide.R

import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.SheetAlert
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularQ

/**
 * Draws the QR-location image as a tappable button; the caller's modifier is kept and the click
 * handler is chained onto it.
 */
@Composable
fun MapQRCodeInfoButtonView(modifier: Modifier = Modifier) {
    val nav = LocalNav.current
    // Scope tied to this composable's place in the composition, so coroutines it starts are
    // cancelled when the view leaves; it is passed to both the show and the hide call.
    val scope = rememberCoroutineScope()
    // The content description reuses the "my location" accessibility string rather than a
    // QR-specific one.
    Image(
        painterResource(R.drawable.map_location_qr),
        contentDescription = stringResource(R.string.accessibility_my_location),
        modifier = modifier.noRippleClickable {
            // Tapping the QR button opens a bottom sheet explaining the QR location feature
            nav.showBottomSheet(scope) {
                // The content slot is empty, so the sheet shows only the icon, title, subtitle and
                // one OK button, which hides the sheet through the same scope, passing null.
                SheetAlert(
                    true,
                    icon = FontAwesomeRegularQ.Icon.qrcode,
                    title = stringResource(R.string.explore_qr_info_title),
                    subtitle = stringResource(R.string.explore_qr_info_text),
                    content = {},
                    buttons = {
                        HFEButton(
                            stringResource(R.string.generic_ok),
                            modifier = Modifier.fillMaxWidth(),
                            size = HFEButtonSize.Standard,
                            style = HFEButtonStyle.Primary
                        ) { nav.hideBottomSheet(scope, null) }
                    }
                )
            }
        }
    )
}

/**
 * Renders with the default Modifier; the sheet only appears on tap, so the preview shows the image
 * alone.
 */
@Preview
@Composable
fun MapQRCodeInfoButtonViewPreview() {
    MapQRCodeInfoButtonView()
}
