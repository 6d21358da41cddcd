package com.zalderex.app.composables.views.account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel

import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.SheetAlert
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularE

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.Modifier

import com.zalderex.app.model.api.requestresponse.PasswordResetRequest
import com.zalderex.app.service.APIClient
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the form state across recompositions. isVerifying is reset by ForgotPasswordResultHandler
 * whenever a result arrives.
 */
@HiltViewModel
class ForgotPasswordViewModel @Inject constructor() : ViewModel() {
    val email = mutableStateOf("")
    val isVerifying = mutableStateOf(false)

    /**
     * Marks the form as verifying and asks the account API to send a reset email.
     */
    fun forgotPassword(scope: CoroutineScope, nav: HFENav) {
        isVerifying.value = true
        APIClient.Account.PasswordReset(PasswordResetRequest(emailAddress = email.value))
            .call(ForgotPasswordResultHandler(this, nav, scope))
    }

    @Composable
    fun SuccessSheet(nav: HFENav) {
        // The scope follows this composable, so a pending sheet animation is cancelled if the
        // sheet leaves composition.
        val scope = rememberCoroutineScope()
        // derivedStateOf turns sheet visibility into a snapshot value, so the LaunchedEffect below
        // restarts only when visibility flips. A sheet still animating in counts as up, so the
        // screen is not left while the sheet is being shown.
        val isBottomSheetUp by remember { derivedStateOf { nav.bottomSheetState.isVisible || nav.bottomSheetState.targetValue != ModalBottomSheetValue.Hidden } }

        SheetAlert(
            icon = FontAwesomeRegularE.Icon.envelope,
            title = stringResource(R.string.login_forgot_success_title),
            subtitle = stringResource(R.string.login_forgot_success_text),
        ) { 
            HFEButton(
                text = stringResource(R.string.login_forgot_success_button),
                modifier = Modifier.fillMaxWidth(),
                size = HFEButtonSize.Standard,
            ) {
                scope.launch { nav.bottomSheetState.hide() }
            }
        }

        // Leave the screen once the sheet has been dismissed
        LaunchedEffect(isBottomSheetUp) {
            if (!isBottomSheetUp) nav.navigateBack()
        }
    }
}
