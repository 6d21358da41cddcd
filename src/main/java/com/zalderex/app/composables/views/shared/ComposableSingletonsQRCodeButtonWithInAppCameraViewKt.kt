/*
 * Supplies the parts of an invalid-QR-code notice: an OK button label in RowScope, plus a title
 * and body text with no receiver. Each part renders one localized string resource.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.RowScope
import com.dollywood.parkguide.R

/**
 * The RowScope receiver matches button content slots.
 */
val qrInvalidOkButtonLambda: (@androidx.compose.runtime.Composable RowScope.() -> kotlin.Unit) =
    { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.generic_ok)) }
val qrInvalidTitleLambda: @androidx.compose.runtime.Composable () -> kotlin.Unit =
    { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.explore_qr_invalid_title)) }
val qrInvalidTextLambda: @androidx.compose.runtime.Composable () -> kotlin.Unit =
    { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.explore_qr_invalid_text)) }
