/*
 * Renders the login form and runs the login request when its button is pressed. The email and
 * password fields read and write Compose state held by LoginViewModel, so each keystroke updates
 * the model and recomposes the field. The button sets the model's loading flag, calls
 * UserManager.login, and clears the flag in the callback. On success it either finishes the
 * hosting LoginSignUpActivity with a result or starts biometric setup. On failure it shows an
 * error bottom sheet. Separate tap targets lead to the forgot-password screen and to sign-up.
 */
package com.zalderex.app.composables.views.account

import app.util.compat.CompatUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dollywood.parkguide.R
import com.zalderex.app.activities.LoginSignUpActivity
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.screens.account.LoginSignUpScreen
import com.zalderex.app.composables.views.components.GenericErrorSheet
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.forms.FormContainer
import com.zalderex.app.composables.views.components.forms.FormFieldGroup
import com.zalderex.app.composables.views.components.forms.FormSubtitle
import com.zalderex.app.composables.views.components.forms.FormTextField
import com.zalderex.app.composables.views.components.forms.FormTextFieldType
import com.zalderex.app.composables.views.components.forms.FormTitleBig
import com.zalderex.app.composables.views.components.forms.LocalForm
import com.zalderex.app.extensions.AnalyticsScreenView
import com.zalderex.app.extensions.getActivity
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.setBoolResultAndFinish
import com.zalderex.app.extensions.supportsBiometricAuthentication
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.AuthScreen

/**
 * The opt-in is needed for the FlowRow below; switchToSignUp is called only when the sign-up row
 * is tapped.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LoginView(
    switchToSignUp: () -> Unit,
) {
    val nav = LocalNav.current
    // This runs during composition, so the title is set again on every recomposition of LoginView.
    nav.setTitle(stringResource(R.string.login_login_title))

    // hiltViewModel keeps one instance per ViewModelStoreOwner, so typed values outlive
    // recompositions of this view.
    val model: LoginViewModel = hiltViewModel()
    val context = LocalContext.current
    val focusView = LocalFocusManager.current
    // This scope is handed to nav.showBottomSheet on failure, so the sheet's launch is tied to
    // this composable's lifetime.
    val scope = rememberCoroutineScope()

    AnalyticsScreenView(AuthScreen.Login)

    // FormContainer gets the loading flag, which is true from the button press until the login
    // callback runs.
    FormContainer(isLoading = model.loading.value) {
        FormTitleBig(stringResource(R.string.login_login_header))
        FormSubtitle(stringResource(R.string.login_login_subtitle))

        FormFieldGroup {
            FormTextField(
                type = FormTextFieldType.Email,
                label = stringResource(R.string.generic_email_address),
                value = model.email.value,
                onValueChange = { model.email.value = it }
            )

            FormTextField(
                type = FormTextFieldType.Password,
                label = stringResource(R.string.generic_password),
                value = model.password.value,
                onValueChange = { model.password.value = it }
            )
        }

        HFEButton(
            size = HFEButtonSize.Standard,
            text = stringResource(R.string.login_intro_button_login),
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            disabled = !LocalForm.current.allSelected()
        ) {
            // Focus leaves the text fields before the request starts.
            focusView.clearFocus()

            // Loading is set before the call and reset as the first step of the callback, whatever
            // the outcome; if the callback never runs, loading stays true.
            model.loading.value = true
            model.userManager.login(model.email.value, model.password.value) { isSuccess ->
                model.loading.value = false
                when (isSuccess) {
                    true -> {
                        // Analytics is recorded before the activity is finished or the biometric
                        // flow starts.
                        AnalyticsTracker.trackEvent(AnalyticsEvent.LoggedIn)
                        (context.getActivity() as? LoginSignUpActivity)?.apply {
                            // Without biometric support, the activity returns true under
                            // "didLoginOrSignUp" and finishes; otherwise it stays open and
                            // launches biometricSetupLauncher.
                            if (!supportsBiometricAuthentication)
                                setBoolResultAndFinish("didLoginOrSignUp", true)
                            else
                                biometricSetupLauncher.launch(Unit)
                        }
                    }
                    false -> {
                        AnalyticsTracker.trackEvent(AnalyticsEvent.LogInFailed)
                        // The sheet's strings are resolved inside its composable lambda, not in
                        // this click callback.
                        nav.showBottomSheet(scope) {
                            GenericErrorSheet(
                                nav = nav,
                                title = stringResource(R.string.login_login_error_title),
                                text = stringResource(R.string.login_login_error_text),
                            )
                        }
                    }
                }
            }
        }
        Text(
            modifier = Modifier.fillMaxWidth().padding(32.dp).noRippleClickable {
                // Forgot password is reached by navigating inside the same login/sign-up flow.
                nav.navigateToLoginSignUp(LoginSignUpScreen.ForgotPassword)
            },
            text = stringResource(R.string.login_login_forgotpasswordbutton).uppercase(),
            style = CompatUtils.primaryStyle11(MaterialTheme.typography),
            color = colorResource(R.color.accent),
            textAlign = TextAlign.Center
        )
        // The whole row is one tap target for switchToSignUp; FlowRow moves the second text to a
        // new line when both don't fit the width.
        FlowRow(
            modifier = Modifier.fillMaxWidth().noRippleClickable {
                switchToSignUp.invoke()
            },
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.Start),
        ) {
            Text(
                stringResource(R.string.attraction_details_promo_free_product_signup),
                style = CompatUtils.primaryStyle14(MaterialTheme.typography),
                color = colorResource(R.color.negative_label),
                textAlign = TextAlign.Start
            )
            Text(
                stringResource(R.string.generic_sign_up_now),
                style = CompatUtils.primaryStyle14(MaterialTheme.typography),
                color = colorResource(R.color.accent),
                textAlign = TextAlign.Start
            )
        }
    }
}

@Composable
@Preview
fun LoginViewPreview() {
    // The preview supplies its contexts through ContextsPreview and passes a no-op switchToSignUp.
    ContextsPreview {
        LoginView {}
    }
}
