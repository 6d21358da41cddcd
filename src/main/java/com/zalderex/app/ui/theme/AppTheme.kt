/*
 * Shared Compose logo pieces: OnboardingLogo draws the white logo drawable across the full width
 * of its column.
 */
package com.zalderex.app.ui.theme

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dollywood.parkguide.R

@Composable
fun ColumnScope.OnboardingLogo() {
    // With a null content description, accessibility services treat the logo as decorative and
    // skip it.
    Image(
        painter = painterResource(R.drawable.logo_white),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
fun BoxScope.SplashScreenLogo() {
}
