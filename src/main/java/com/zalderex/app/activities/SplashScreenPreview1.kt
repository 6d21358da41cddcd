/*
 * Splash background and logo inside Contexts, without the sheet or navigation.
 */
package com.zalderex.app.activities

import androidx.compose.runtime.Composable
import com.zalderex.app.service.Contexts

@Composable
fun SplashScreenPreview() {
    Contexts {
        SplashScreenContent()
    }
}
