/*
 * Draws the biometric opt-in screen as one column: a title and subtitle at the top, an image
 * centered by two equal-weight spacers, and a button group at the bottom. The main button runs
 * biometric authorization through the activity found from the composition's context, passing the
 * local user service. On success it sets biometricsEnabled in that service and then finishes with
 * true under "biometricResultKey". The skip text finishes with the same key and value but leaves
 * the service untouched.
 */
package com.zalderex.app.activities

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.forms.FormSubtitle as FormsDescriptionLabelView
import com.zalderex.app.composables.views.components.forms.FormTitleBig as FormsHeaderLabelView
import com.zalderex.app.composables.views.components.forms.FormButtonGroup as FormsView
import com.zalderex.app.extensions.authorizeWithBiometrics
import app.util.compat.CompatUtils
import com.zalderex.app.extensions.getActivity
import com.zalderex.app.extensions.getLocalized as localized
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.setBoolResultAndFinish
import com.zalderex.app.service.localUser as LocalUserService

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BiometricSetupView() {
    // Both values are read during composition, because composition locals can't be read inside the
    // click lambdas below, which run later outside it.
    val context = LocalContext.current
    val userService = LocalUserService.current

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.safeContentPadding().padding(dimensionResource(R.dimen.modulePadding))
    ) {
        FormsHeaderLabelView(R.string.biometric_touch_id_title.localized())
        FormsDescriptionLabelView(
            R.string.biometric_touch_id_subtitle.localized(),
            Modifier.padding(top = 24.dp)
        )

        // This spacer and the one below split the leftover height equally (weight 1f each), which
        // keeps the image centered between the subtitle and the buttons.
        Spacer(
            modifier = Modifier.weight(1f)
        )

        Image(
            painter = painterResource(R.drawable.touch_id),
            contentDescription = R.string.biometric_touch_id_title.localized(),
            modifier = Modifier.size(210.dp)
        )

        Spacer(
            modifier = Modifier.weight(1f)
        )

        FormsView(Modifier.fillMaxWidth()) {
            // If getActivity returns null, the safe calls skip both authorization and finishing,
            // so the tap does nothing; on success the flag is stored before the activity closes.
            HFEButton(
                text = R.string.biometric_touch_id_button.localized(),
                modifier = Modifier.fillMaxWidth(),
                size = HFEButtonSize.Standard,
                onClick = {
                    context.getActivity()?.authorizeWithBiometrics(
                        userManager = userService,
                        failIfSkipped = true,
                        forceAuth = true,
                        success = {
                            userService.biometricsEnabled = true
                            // Informs the parent activity of the success
                            context.getActivity()?.setBoolResultAndFinish("biometricResultKey", true)
                        },
                        failure = { }
                    )
                }
            )
            // noRippleClickable makes the label tappable without a ripple effect.
            Text(
                text = R.string.biometric_not_now.localized().uppercase(),
                modifier = Modifier.fillMaxWidth().padding(22.dp).noRippleClickable {
                    // Skipping also finishes with a positive result
                    context.getActivity()?.setBoolResultAndFinish("biometricResultKey", true)
                },
                color = colorResource(R.color.accent),
                textAlign = TextAlign.Center,
                style = CompatUtils.tertiaryStyle15(MaterialTheme.typography)
            )

        }
    }
}
