package com.zalderex.app.composables.views.account

import androidx.compose.runtime.Composable

/**
 * Renders LoginView with an empty trailing lambda, so that callback does nothing.
 */
val LoginContent: @Composable () -> Unit = {
    LoginView {  }
}
