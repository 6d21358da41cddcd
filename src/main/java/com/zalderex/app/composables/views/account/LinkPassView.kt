/*
 * Builds a form screen that collects a season pass number and a phone number and hands them to the
 * view model's linkPass. Each field reads its value from view model state and writes every edit
 * back there. The submit button passes this composable's coroutine scope, navigator and context
 * along with the call.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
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
import com.zalderex.app.composables.views.components.forms.FormTextField
import com.zalderex.app.composables.views.components.forms.FormTextFieldType
import com.zalderex.app.composables.views.components.forms.FormContainer
import com.zalderex.app.composables.views.components.forms.FormFieldGroup
import com.zalderex.app.composables.views.components.forms.FormSubtitle
import com.zalderex.app.composables.views.components.forms.LocalForm

@Composable
fun LinkPassView() {
    val vm = hiltViewModel<LinkPassViewModel>()
    // The scope ends with this composable's time in composition, so coroutines launched in it are
    // cancelled when the screen leaves.
    val ui = rememberCoroutineScope()
    val nav = LocalNav.current
    val ctx = LocalContext.current
    val focus = LocalFocusManager.current
    nav.setTitle(stringResource(R.string.linkpass_title))

    // Reading vm.loading.value here makes the container recompose whenever that state changes.
    FormContainer(
        isLoading = vm.loading.value
    ) {
        FormSubtitle(stringResource(R.string.linkpass_subtitle))

        FormFieldGroup {
            FormTextField(
                FormTextFieldType.SeasonPass,
                stringResource(R.string.linkpass_pass_placeholder),
                vm.passNumber.value,
                { vm.passNumber.value = it }
            )

            FormTextField(
                FormTextFieldType.PhoneNumber,
                stringResource(R.string.linkpass_phone_placeholder),
                vm.passPin.value,
                { vm.passPin.value = it }
            )
        }

        HFEButton(
            stringResource(R.string.linkpass_button),
            Modifier.padding(top = 12.dp),
            disabled = !LocalForm.current.allSelected(),
            size = HFEButtonSize.Standard
        ) {
            // Clearing focus first ends text editing before the request starts.
            focus.clearFocus()
            // Sends the pass number and phone number; the view model handles the result
            vm.linkPass(ui, nav, ctx)
        }
    }
}
