/*
 * Screens that LoginSignUpContract can pass as the starting point of the login and sign-up flow.
 */
package com.zalderex.app.composables.screens.account

enum class LoginSignUpScreen {
    LoginSignUpHome,
    Login,
    SignUp,
    ForgotPassword;
}
