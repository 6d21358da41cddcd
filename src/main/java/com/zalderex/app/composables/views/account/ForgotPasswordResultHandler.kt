/*
 * Handles the outcome of the password-reset request, which the view model passes as the API call's
 * callback. It clears the verifying flag, then shows a generic error sheet on failure, or on
 * success logs an analytics event and shows the view model's success sheet, using the given scope
 * to open sheets.
 */
package com.zalderex.app.composables.views.account

import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.views.components.GenericErrorSheet
import com.zalderex.app.model.api.NoOutput
import com.zalderex.app.service.APIError
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.ApiResult.ApiFailure
import com.zalderex.app.service.ApiResult.ApiSuccess

import kotlinx.coroutines.CoroutineScope

class ForgotPasswordResultHandler(
    private val viewModel: ForgotPasswordViewModel,
    private val nav: HFENav,
    private val scope: CoroutineScope,
) : (ApiResult<NoOutput?, APIError>) -> Unit {
    override fun invoke(result: ApiResult<NoOutput?, APIError>) {
        // Cleared before branching, so the form stops showing progress on both success and
        // failure.
        viewModel.isVerifying.value = false
        when(result) {
            is ApiFailure -> {
                nav.showBottomSheet(scope) { GenericErrorSheet(nav) }
            }

            is ApiSuccess -> {
                // Recorded only when the request succeeds, before the success sheet opens.
                AnalyticsTracker.trackEvent(AnalyticsEvent.PasswordRecovery)
                
                nav.showBottomSheet(scope) { viewModel.SuccessSheet(nav) }
            }
        }
    }
}
