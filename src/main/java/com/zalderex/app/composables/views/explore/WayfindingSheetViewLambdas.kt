/*
 * Provides small composable lambdas for the wayfinding sheet: OK and cancel button labels, a
 * driving title and body text, and an accessible-only label with a wheelchair icon. Each one only
 * reads string, color and typography resources and holds no state.
 */
package com.zalderex.app.composables.views.explore

import app.util.compat.CompatUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularW
import com.zalderex.app.forks.fontawesome.FontIcon

/**
 * The button labels are RowScope extensions, so they can be passed straight in as Material 3
 * button content slots.
 */
internal val okButtonLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.generic_ok)) }

internal val cancelButtonLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.generic_cancel)) }

/**
 * The title resource is a format string, and String.format puts the app name into it. The resource
 * therefore needs a matching placeholder.
 */
internal val appNameTitleLambda: @Composable () -> Unit = { Text(stringResource(R.string.wayfinding_driving_title).format(stringResource(R.string.app_name))) }

internal val drivingTextLambda: @Composable () -> Unit = { Text(stringResource(R.string.wayfinding_driving_text)) }

internal val accessibleRowLambda: @Composable () -> Unit = {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // The icon and label sit 12 dp apart. The icon has no content description, so the text
        // serves as the spoken label.
        FontIcon(FontAwesomeRegularW.Icon.wheelchair, size = 20.dp, color = colorResource(R.color.detailsIcon))
        Text(stringResource(R.string.wayfinding_accessibleonly), style = CompatUtils.tertiaryStyle15(MaterialTheme.typography))
    }
}
