/*
 * Draws the sign-up marketing notice as one Text in the tertiary 12 style, aligned to the start
 * edge so it follows the layout's reading direction.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R

val SignUpMarketingLambda: @Composable () -> Unit = {
    Text(
        text = CompatUtils.stringResource(R.string.login_signup_marketing),
        style = CompatUtils.tertiaryStyle12(MaterialTheme.typography),
        textAlign = TextAlign.Start,
    )
}
