/*
 * Supplies the parts of an out-of-destination notice: OK and Cancel button labels in RowScope,
 * plus a title and body text. Each lambda only renders one localized string, so wording changes go
 * in the resources.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.RowScope
import com.dollywood.parkguide.R

val outOfDestinationOkButtonLambda: (@androidx.compose.runtime.Composable RowScope.() -> kotlin.Unit) =
    { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.generic_ok)) }
val outOfDestinationCancelButtonLambda: @androidx.compose.runtime.Composable RowScope.() -> kotlin.Unit =
    @androidx.compose.runtime.Composable {
        androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.generic_cancel))
    }
/**
 * Unlike the button labels, the title and text take no receiver, so they fit plain composable
 * slots.
 */
val outOfDestinationTitleLambda: @androidx.compose.runtime.Composable () -> kotlin.Unit =
    { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.wayfinding_out_of_destination_title)) }
val outOfDestinationTextLambda: @androidx.compose.runtime.Composable () -> kotlin.Unit =
    { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.wayfinding_out_of_destination_text)) }
