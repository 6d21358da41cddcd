/*
 * Closed set of authentication screens; only Onboarding carries data, an Int named which.
 */
package com.zalderex.app.service

sealed class AuthScreen {
    data object Login : AuthScreen()
    data object SignUp : AuthScreen()
    data object ForgotPassword : AuthScreen()
    data object LoginSignUpHome : AuthScreen()
    data object SplashScreen : AuthScreen()
    data class Onboarding(val which: Int) : AuthScreen()
}
