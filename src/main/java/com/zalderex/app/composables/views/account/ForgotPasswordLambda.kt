package com.zalderex.app.composables.views.account

import androidx.compose.runtime.Composable

/**
 * Takes no arguments and renders ForgotPasswordView with its defaults.
 */
val ForgotPasswordContent: @Composable () -> Unit = {
    ForgotPasswordView()
}
