/*
 * Renders a password-change form whose three fields live in ChangePasswordViewModel state, so each
 * keystroke writes to the model and recomposes the rule checks below. On every recomposition the
 * new password is tested against four rules and against its confirmation. Submitting clears focus,
 * raises the model's loading flag and sends the old and new passwords as a ChangePasswordRequest.
 * The callback lowers the flag, then either shows a success snackbar and navigates back, or shows
 * the failure's message and stays. Cancel and the forgot-password link leave the screen without
 * sending anything.
 */
package com.zalderex.app.composables.views.account

import app.util.compat.CompatUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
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
import com.zalderex.app.composables.views.components.forms.LocalForm
import com.zalderex.app.extensions.getContainsAtLeast8Characters
import com.zalderex.app.extensions.getContainsLowerCaseLetters
import com.zalderex.app.extensions.getContainsNumber
import com.zalderex.app.extensions.getContainsSpecialCharacter
import com.zalderex.app.extensions.getContainsUpperCaseLetters
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.model.api.requestresponse.ChangePasswordRequest
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.service.APIClient.Profile.ChangePassword
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.localSnackbarHostState
import kotlinx.coroutines.launch

@Composable
fun ChangePasswordView() {
    val nav = LocalNav.current
    // setTitle is called during composition, so it runs again on every recomposition of this view,
    // not only once on entry.
    nav.setTitle(stringResource(R.string.account_profile_password_change_title))

    // The fields and isLoading are read from this model, so their values hold across
    // recompositions instead of being reset on each redraw.
    val model: ChangePasswordViewModel = hiltViewModel()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    val toasts = localSnackbarHostState.current

    // The loading state is read straight from the model, so setting model.isLoading in the submit
    // handler and in its callback is what switches this container's loading state on and off.
    FormContainer(isLoading = model.isLoading.value) {

        FormSubtitle(stringResource(R.string.account_profile_password_change_header))
        FormFieldGroup {

            // Only the current-password field gets bottom padding, which sets it apart from the
            // new and confirmation pair below it.
            FormTextField(
                type = FormTextFieldType.Password,
                label = stringResource(R.string.generic_password),
                value = model.currentPassword.value,
                onValueChange = { model.currentPassword.value = it },
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.modulePadding)),
            )
            FormTextField(
                type = FormTextFieldType.Password,
                label = stringResource(R.string.account_profile_password_new),
                value = model.newPassword.value,
                onValueChange = { model.newPassword.value = it },
            )
            FormTextField(
                type = FormTextFieldType.Password,
                label = stringResource(R.string.account_profile_password_confirmation),
                value = model.confirmPassword.value,
                onValueChange = { model.confirmPassword.value = it }
            )

            // Shown while the new password and its confirmation differ
            if (model.newPassword.value != model.confirmPassword.value) {
                Text(
                    text = stringResource(R.string.account_profile_password_match),
                    color = colorResource(R.color.error),
                    style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
                )
            }

            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(4.dp),
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.modulePadding))
            ) {
                Text(
                    text = stringResource(R.string.form_validation_password_title),
                    style = CompatUtils.primaryStyle13(MaterialTheme.typography),
                )
                // Each condition gets its label, whether the new password is empty, and whether
                // the rule holds. The empty flag is passed apart from the result, so an untouched
                // field can be told from a failed rule.
                PasswordCondition(
                    stringResource(R.string.form_validation_password_characters),
                    model.newPassword.value.isEmpty(),
                    model.newPassword.value.getContainsAtLeast8Characters()
                )

                // Upper and lower case share one row, which passes only when both checks are true,
                // so a new password of "ABC" fails this row.
                PasswordCondition(
                    stringResource(R.string.form_validation_password_upper),
                    model.newPassword.value.isEmpty(),
                    model.newPassword.value.getContainsUpperCaseLetters() &&
                            model.newPassword.value.getContainsLowerCaseLetters()
                )

                PasswordCondition(
                    stringResource(R.string.form_validation_password_number),
                    model.newPassword.value.isEmpty(),
                    model.newPassword.value.getContainsNumber()
                )

                PasswordCondition(
                    stringResource(R.string.form_validation_password_special),
                    model.newPassword.value.isEmpty(),
                    model.newPassword.value.getContainsSpecialCharacter()
                )
            }
        }

        // The button is disabled when allSelected is false or when the two new entries differ. For
        // example, new "Secret1!" with confirmation "Secret1" stays disabled even if allSelected
        // is true. The four password rules above only display their state and are not part of this
        // condition.
        HFEButton(
            text = stringResource(R.string.account_profile_password_button),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            disabled = !LocalForm.current.allSelected() ||
                    model.newPassword.value != model.confirmPassword.value,
            size = HFEButtonSize.Standard,
            onClick = {
                focusManager.clearFocus()
                model.isLoading.value = true
                val request = ChangePasswordRequest(
                    oldPwd = model.currentPassword.value,
                    newPwd = model.newPassword.value
                )

                ChangePassword(request).call { result ->
                    model.isLoading.value = false
                    // isLoading is cleared before the branch, so both success and failure end the
                    // loading state.
                    if (result is ApiResult.ApiSuccess) {
                        model.scope.launch {
                            // Callbacks run outside composition, so strings come from
                            // context.getString rather than stringResource. showSnackbar suspends,
                            // which is why it is launched in the view model's scope: the screen
                            // and its remembered scope leave with the navigation back below.
                            toasts.showSnackbar(context.getString(R.string.toast_password_reset_success))
                        }
                        // Navigation happens right after the snackbar is launched, not after it
                        // finishes, because showSnackbar suspends inside its own coroutine.
                        nav.navigateBack()
                    } else {
                        // On failure the screen stays, so its remembered scope is still valid. The
                        // failure's localizedMessage is shown when present, and the generic
                        // reset-failure string is used when it is null.
                        scope.launch {
                            toasts.showSnackbar((result as ApiResult.ApiFailure).failure.localizedMessage ?: context.getString(R.string.toast_password_reset_failure))
                        }
                    }
                }
            }
        )

        // Cancel does not touch isLoading or clear the model's fields. It only drops focus and
        // navigates back.
        HFEButton(
            text = stringResource(R.string.generic_cancel),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            size = HFEButtonSize.Standard,
            style = HFEButtonStyle.Secondary,
            onClick = {
                focusManager.clearFocus()
                nav.navigateBack()
            }
        )

        Text(
            text = stringResource(R.string.login_login_forgotpasswordbutton).uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp)
                .noRippleClickable {
                    // The route is relative, and nothing typed into the form is passed along with
                    // it.
                    nav.navigateRelative("forgotPassword")
                },
            color = colorResource(R.color.accent),
            textAlign = TextAlign.Center,
            style = CompatUtils.primaryStyle11(MaterialTheme.typography)
        )
    }
}

@Composable
@Preview
private fun ChangePasswordViewPreview() {
    // The preview renders the whole view, including its hiltViewModel lookup, inside
    // ContextsPreview.
    ContextsPreview {
        ChangePasswordView()
    }
}
