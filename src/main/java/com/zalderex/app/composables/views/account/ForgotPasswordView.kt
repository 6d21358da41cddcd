/*
 * Renders the forgot-password screen. It sets the navigation title, records a screen view, and
 * shows a form with one email field. The field and the loading overlay are driven by the view
 * model's `email` and `isVerifying` state. Continue hands the view model this screen's coroutine
 * scope and navigator, and Cancel navigates back.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.forms.FormContainer
import com.zalderex.app.composables.views.components.forms.FormFieldGroup
import com.zalderex.app.composables.views.components.forms.FormSubtitle
import com.zalderex.app.composables.views.components.forms.FormTextField
import com.zalderex.app.composables.views.components.forms.FormTextFieldType
import com.zalderex.app.composables.views.components.forms.FormTitleBig
import com.zalderex.app.composables.views.components.forms.LocalForm
import com.zalderex.app.extensions.AnalyticsScreenView
import com.zalderex.app.service.AuthScreen

@Composable
fun ForgotPasswordView() {
    val nav = LocalNav.current

    // This runs during composition, so the title is set again on every recomposition of this
    // function.
    nav.setTitle(stringResource(R.string.login_forgot_title))

    // Hilt scopes this to the nearest `ViewModelStoreOwner`, so the typed email survives
    // recomposition and configuration changes.
    val vm = hiltViewModel<ForgotPasswordViewModel>()

    val ctx = LocalContext.current
    val keyboard = LocalFocusManager.current

    // This scope is cancelled when the view leaves composition, so work launched through it by
    // `forgotPassword` stops with the screen.
    val coScope = rememberCoroutineScope()

    AnalyticsScreenView(AuthScreen.ForgotPassword)

    // Reading `isVerifying.value` here makes the container recompose whenever the verifying flag
    // flips.
    FormContainer(isLoading = vm.isVerifying.value) {
        FormTitleBig(text = stringResource(R.string.login_forgot_header))
        FormSubtitle(text = stringResource(R.string.login_forgot_subtitle))
        FormFieldGroup {
            // Keyed on `vm`, the same lambda instance is reused across recompositions, so
            // `FormTextField` gets a stable `onValueChange`.
            val emailValue = remember(vm) { { value: String ->
                vm.email.value = value
            } }
            FormTextField(
                type = FormTextFieldType.Email,
                label = stringResource(R.string.generic_email_address),
                value = vm.email.value,
                onValueChange = emailValue
            )
        }
        HFEButton(
            text = stringResource(R.string.generic_continue),
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            onClick = {
                keyboard.clearFocus(force = false)
                // Marks the form as loading and sends the password reset request
                vm.forgotPassword(coScope, nav)
            },
            disabled = !LocalForm.current.allSelected(),
            size = HFEButtonSize.Standard,
        )
        HFEButton(
            text = stringResource(R.string.generic_cancel),
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            onClick = {
                keyboard.clearFocus(force = false)
                nav.navigateBack()
            },
            size = HFEButtonSize.Standard,
            style = HFEButtonStyle.Secondary,
        )
    }
}
