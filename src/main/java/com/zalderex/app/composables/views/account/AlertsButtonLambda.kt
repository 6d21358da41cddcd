/*
 * Draws a small primary HFEButton labelled with the account alerts string and showing a bell icon.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.runtime.Composable
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidB

/**
 * The lambda's single parameter, it, is passed unchanged as onClick, so the caller decides what a
 * tap does.
 */
val AlertsButtonLambda: @Composable (() -> Unit) -> Unit = {
    val myString = CompatUtils.stringResource(R.string.account_alerts)
    HFEButton(
        myString,
        icon = FontAwesomeSolidB.Icon.bell,
        size = HFEButtonSize.Small,
        style = HFEButtonStyle.Primary,
        onClick = it
    )
}
