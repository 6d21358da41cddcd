/*
 * Provides composable lambdas for an alert bell toggle and for the notifications-disabled title,
 * text and two button labels. Each bell lambda takes a checked flag and a click callback. It picks
 * the solid bell when the flag is true and the regular one when it is false, tints the icon with
 * the accent colour resource at 22 dp, and attaches the callback through noRippleClickable. Each
 * text lambda renders one localized string resource, so it has to run inside composition.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularB
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidB
import com.zalderex.app.forks.fontawesome.FontIcon

// Bell icon: solid when checked, regular otherwise
val alertBellIconLambda: @androidx.compose.runtime.Composable (kotlin.Boolean, () -> kotlin.Unit) -> kotlin.Unit =
    { checked, callback ->
        val icon = when (checked)
        {
            true -> FontAwesomeSolidB.Icon.bell
            false -> FontAwesomeRegularB.Icon.bell
        }
        val tint = androidx.compose.ui.res.colorResource(R.color.accent)
        FontIcon(icon, contentDescription = null, size = 22.dp, color = tint, modifier = Modifier.noRippleClickable(callback))
    }
/**
 * This has the same body as alertBellIconLambda, so for the same flag and callback the two produce
 * the same icon and click behaviour.
 */
val alertBellIconClickableLambda: @androidx.compose.runtime.Composable (kotlin.Boolean, () -> kotlin.Unit) -> kotlin.Unit =
    { checked, callback ->
        val icon = when (checked)
        {
            true -> FontAwesomeSolidB.Icon.bell
            false -> FontAwesomeRegularB.Icon.bell
        }
        val tint = androidx.compose.ui.res.colorResource(R.color.accent)
        FontIcon(icon, contentDescription = null, size = 22.dp, color = tint, modifier = Modifier.noRippleClickable(callback))
    }
/**
 * The RowScope receiver lets these labels be passed as button content.
 */
val notificationsSettingsButtonLambda: (@androidx.compose.runtime.Composable RowScope.() -> kotlin.Unit) =
    { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.generic_settings)) }
val notificationsOkButtonLambda: (@androidx.compose.runtime.Composable RowScope.() -> kotlin.Unit) =
    { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.generic_ok)) }
val notificationsDisabledTitleLambda: @androidx.compose.runtime.Composable (() -> kotlin.Unit) =
    { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.alerts_notifications_disabled_title)) }
val notificationsDisabledTextLambda: @androidx.compose.runtime.Composable (() -> kotlin.Unit) =
    { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.alerts_notifications_disabled_text)) }
