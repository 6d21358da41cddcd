/*
 * Keeps composable lambdas as top-level values, each built once and shared by every caller; two
 * fill TextButton rows with localized text, and one shows the profile and settings screen.
 */
package com.zalderex.app.composables.screens.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dollywood.parkguide.R
import app.util.compat.CompatUtils

// Content of the settings TextButton.
val settingsTextLambda: @Composable (RowScope.() -> Unit) = {
    Text(CompatUtils.stringResource(R.string.generic_settings))
}

// Content of the OK TextButton.
val okTextLambda: @Composable (RowScope.() -> Unit) = {
    Text(CompatUtils.stringResource(R.string.generic_ok))
}

/**
 * Unlike the button contents above, this lambda has no RowScope receiver, so it fits any plain
 * composable slot.
 */
val profileAndSettingsViewLambda: @Composable (() -> Unit) = {
    ProfileAndSettingsView()
}
