package com.zalderex.app.composables.views.account

import androidx.compose.runtime.Composable

/**
 * Renders SignUpView with an empty trailing lambda, so that callback does nothing.
 */
val SignUpContent: @Composable () -> Unit = {
    SignUpView {  }
}
