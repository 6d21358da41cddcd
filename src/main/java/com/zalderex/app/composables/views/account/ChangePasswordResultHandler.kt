/*
 * Turns a password-change API result into UI reactions, and can be passed anywhere a function of
 * that result is expected because the class is itself that function type. It clears the view
 * model's loading flag, then branches on failure or success, using the navigator for the error
 * sheet and for going back.
 */
package com.zalderex.app.composables.views.account

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.views.components.GenericErrorSheet
import com.zalderex.app.composables.views.shared.showSnackbar as showAppSnackbar
import com.zalderex.app.model.api.NoOutput
import com.zalderex.app.service.APIError
import com.zalderex.app.service.APIErrorBackend
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Handles the result of a password change: error sheet on failure, toast and analytics on success.
private class ChangePasswordResultHandler(
    private val viewModel: ChangePasswordViewModel,
    private val nav: HFENav,
    private val scope: CoroutineScope,
    private val toasts: SnackbarHostState,
    private val context: Context
) : (ApiResult<NoOutput?, APIError>) -> Unit {
    override operator fun invoke(result: ApiResult<NoOutput?, APIError>) {
        // Cleared before branching so that both outcomes stop the loading indicator.
        viewModel.isLoading.value = false

        when (result) {
            is ApiResult.ApiFailure<NoOutput?, APIError> -> {
                nav.showBottomSheet(scope) {
                    // Only backend errors supply a title and message; any other APIError passes
                    // null for both to the sheet.
                    GenericErrorSheet(
                        nav,
                        (result.failure as? APIErrorBackend)?.title,
                        (result.failure as? APIErrorBackend)?.message
                    )
                }
            }

            is ApiResult.ApiSuccess<NoOutput?, APIError> -> {
                nav.navigateBack()

                AnalyticsTracker.trackEvent(AnalyticsEvent.ChangedPassword)

                // Launched on the view model's own scope rather than the scope passed in, after
                // the back navigation has already been requested.
                viewModel.scope.launch {
                    toasts.showAppSnackbar(
                        message = context.getString(R.string.account_profile_password_toast)
                    )
                }
            }
        }

    }

}
