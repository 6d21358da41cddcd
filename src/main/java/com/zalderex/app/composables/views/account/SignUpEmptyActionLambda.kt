package com.zalderex.app.composables.views.account

import androidx.compose.runtime.Composable

/**
 * Renders signUpView with an empty trailing lambda, so that callback does nothing.
 */
val SignUpEmptyActionLambda: @Composable () -> Unit = {
    signUpView {  }
}
