/*
 * Draws the login promo for the sign-up form as an intro text in the tertiary 15 style, followed
 * by a second text in the primary 14 style that is accent coloured and underlined.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextDecoration
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R

/**
 * As a FlowRowScope extension it runs only inside a FlowRow, which moves the second text onto a
 * new line when the two don't fit side by side.
 */
val SignUpLoginPromoLambda: @Composable FlowRowScope.() -> Unit = {
    Text(text = CompatUtils.stringResource(R.string.login_signup_loginpromo_intro),
        style = CompatUtils.tertiaryStyle15(MaterialTheme.typography))
    Text(
        text = CompatUtils.stringResource(R.string.login_signup_loginpromo_button),
        style = CompatUtils.primaryStyle14(MaterialTheme.typography),
        color = colorResource(R.color.accent),
        textDecoration = TextDecoration.Underline)
}
