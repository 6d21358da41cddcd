/*
 * Supplies two RowScope button-content lambdas that show the localized generic Settings and OK
 * strings.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.RowScope
import com.dollywood.parkguide.R

val locationSettingsButtonLambda: @androidx.compose.runtime.Composable RowScope.() -> kotlin.Unit =
    @androidx.compose.runtime.Composable {
        androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.generic_settings))
    }
/**
 * This has the same shape as the settings label. Only the string resource differs.
 */
val locationOkButtonLambda: @androidx.compose.runtime.Composable RowScope.() -> kotlin.Unit =
    @androidx.compose.runtime.Composable {
        androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.generic_ok))
    }
