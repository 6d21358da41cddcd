/*
 * Handles the result of the account-creation request as a function object that receives the
 * ApiResult. It clears the view model's loading flag first, so both outcomes end the loading
 * state. A failure opens a bottom sheet with the backend title and message when the error is an
 * APIErrorBackend, and nulls for any other error. A success records the CreatedAccount event and
 * then either launches biometric setup or finishes the activity with didLoginOrSignUp set to true.
 */
package com.zalderex.app.composables.views.account

import android.content.Context
import com.zalderex.app.activities.LoginSignUpActivity
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.views.components.GenericErrorSheet
import com.zalderex.app.extensions.getActivity
import com.zalderex.app.extensions.supportsBiometricAuthentication
import com.zalderex.app.extensions.setBoolResultAndFinish
import com.zalderex.app.service.APIError
import com.zalderex.app.service.APIErrorBackend
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope

class SignUpCallback(private val viewModel: SignUpViewModel, private val nav: HFENav, private val scope: CoroutineScope, private val context: Context):
    (ApiResult<Boolean, APIError>) -> Unit {
    override fun invoke(r: ApiResult<Boolean, APIError>) {
        viewModel.isLoading.value = false

        when(r) {
            is ApiResult.ApiFailure -> {
                nav.showBottomSheet(scope) {
                    GenericErrorSheet(nav, (r.failure as? APIErrorBackend)?.title, (r.failure as? APIErrorBackend)?.message)
                }
            }
            is ApiResult.ApiSuccess -> {
                AnalyticsTracker.trackEvent(AnalyticsEvent.CreatedAccount)
                // When the context does not resolve to a LoginSignUpActivity, success ends after
                // the analytics event with no navigation.
                context.getActivity()?.let {
                    if (it is LoginSignUpActivity) {
                        // Offer biometric setup where supported, otherwise finish right away
                        if (it.supportsBiometricAuthentication) {
                            it.biometricSetupLauncher.launch(Unit)
                        } else {
                            it.setBoolResultAndFinish("didLoginOrSignUp", true)
                        }
                    }
                }

            }
        }
    }
}
