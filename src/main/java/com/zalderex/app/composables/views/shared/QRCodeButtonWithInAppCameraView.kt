/*
 * Shows a round QR-scan button, but only while the user's position is inside the QR code geofences
 * of the current info index. Tapping it launches a scanner activity through QRCodeScannerContract.
 * The returned string is parsed as a Uri and checked against findDeeplinkAction. A recognised link
 * is published as the Uri to SessionStateHolder.sessionState. An unrecognised link sets showError,
 * the state shared by the launcher callback and the alert dialog.
 */
package com.zalderex.app.composables.views.shared

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.activities.QRCodeScannerContract
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localPosition as LocalPosition
import com.zalderex.app.service.SessionStateHolder
import com.zalderex.app.service.findDeeplinkAction

@Composable
fun QRCodeButtonWithInAppCameraView(
    modifier: Modifier = Modifier,
    style: HFEButtonStyle? = null,
) {
    val info = LocalInfo.current
    val position = LocalPosition.current
    var showError by remember { mutableStateOf(false) }
    // The launcher is created before the geofence check, so it exists whichever branch runs.
    val openScanner =
        rememberLauncherForActivityResult(QRCodeScannerContract()) { link ->
            link?.let {
                val uri = Uri.parse(it)
                if (uri != null) {
                    // The found action is only tested for presence; this code does not run it, it
                    // only hands the Uri to the session state.
                    findDeeplinkAction(uri, info)?.also {
                        SessionStateHolder.sessionState.value = uri
                    }
                        ?: run {
                            showError = true
                        }
                } else {
                    showError = true
                }
            }
        }
    // The comparison with true treats a null index as outside every geofence, so the button is
    // hidden.
    if (info.index?.isUserInsideQrCodeGeofences(position) == true) {
        val currentStyle = style ?: HFEButtonStyle.Primary
        // The same 56 is used for both the size and the shadow's border radius, so the shadow's
        // rounding covers the whole circle.
        val buttonSize = 56f
        Box(
            modifier = modifier
                .size(buttonSize.dp)
                .drawShadow(
                    color = Color.Black,
                    alpha = 0.3f,
                    borderRadius = buttonSize.dp,
                    offsetY = 3.dp,
                    shadowRadius = 5.dp,
                )
                .clip(CircleShape)
                .background(currentStyle.backgroundColor(false))
                .noRippleClickable { openScanner.launch(Unit) },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.qr_code_scanner),
                contentDescription = stringResource(id = R.string.accessibility_scan_qr_code),
                tint = currentStyle.contentColor(false)
            )
        }
        if (showError) {
            // Dismissing the dialog and pressing the OK button both clear showError, which removes
            // the dialog.
            AlertDialog(
                onDismissRequest = { showError = false },
                confirmButton = {
                    Button(
                        onClick = { showError = false },
                    ) {
                        Text(stringResource(R.string.qr_invalid_ok_button))
                    }
                },
                title = { Text(stringResource(R.string.qr_invalid_title)) },
                text = { Text(stringResource(R.string.qr_invalid_text)) },
            )
        }
    }
}

/**
 * Preview that renders the button with the default modifier and style.
 */
@Composable
private fun MapQRCodeButtonViewPreview() {
    QRCodeButtonWithInAppCameraView()
}
