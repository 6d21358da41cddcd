/*
 * Shows either the login or the sign-up form in one place and switches between them with local
 * state, not navigation. The screen passed in seeds a remembered value. Each form gets a callback
 * that sets that value to the other screen, and the two AnimatedVisibility blocks fade between
 * them. The title is set inside each block, so it matches the form being shown.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.dollywood.parkguide.R

import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.screens.account.LoginSignUpScreen

@Composable
fun LoginSignUpView(which: LoginSignUpScreen) {

    val nav = LocalNav.current
    // The state is remembered with no key, so a different `which` on a later recomposition does
    // not change the form already shown.
    var currentScreen by remember { mutableStateOf(which) }

    Box (
        contentAlignment = Alignment.TopStart
    ) {
        AnimatedVisibility(
            visible = currentScreen.equals(LoginSignUpScreen.Login),
            enter = fadeIn(),
            exit = fadeOut()) {
            nav.setTitle(stringResource(R.string.login_login_title))
            // The trailing lambda is LoginView's way to switch to the sign-up form.
            LoginView { currentScreen = LoginSignUpScreen.SignUp }
        }
        AnimatedVisibility(
            visible = currentScreen.equals(LoginSignUpScreen.SignUp),
            enter = fadeIn(),
            exit = fadeOut()) {
            nav.setTitle(stringResource(R.string.login_signup_title))
            // Switches back to the login form without leaving this view.
            SignUpView { currentScreen = LoginSignUpScreen.Login }
        }
    }

}

@Composable
@Preview
fun LoginSignUpViewPreview() {
    LoginSignUpView(LoginSignUpScreen.Login)
}
