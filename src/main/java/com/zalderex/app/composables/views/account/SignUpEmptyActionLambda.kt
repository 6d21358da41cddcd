package com.zalderex.app.composables.views.account

import androidx.compose.runtime.Composable
import com.zalderex.app.composables.screens.account.LoginSignUpScreen

/**
 * Starts LoginSignUpView on SignUpView, so its login link switches to LoginView.
 */
val SignUpContent: @Composable () -> Unit = {
    LoginSignUpView(LoginSignUpScreen.SignUp)
}
