package com.zalderex.app.composables.views.account

import androidx.compose.runtime.Composable
import com.zalderex.app.composables.screens.account.LoginSignUpScreen

/**
 * Starts LoginSignUpView on LoginView, so its sign-up link switches to SignUpView.
 */
val LoginContent: @Composable () -> Unit = {
    LoginSignUpView(LoginSignUpScreen.Login)
}
