/*
 * Wraps LinkPassView, with its defaults, in a no-argument composable lambda.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.runtime.Composable

val LinkPassLambda: @Composable () -> Unit = {
    LinkPassView()
}
