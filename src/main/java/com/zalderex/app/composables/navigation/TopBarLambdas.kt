package com.zalderex.app.composables.navigation

import androidx.compose.foundation.layout.f1_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import n0.a_2

/**
 * Both of these draw nothing. They fill slots that take a composable when no content is wanted.
 */
val topBarContentLambda: @Composable (f1_2.() -> Unit) = { }

val topBarPlaceholderLambda: @Composable () -> Unit = { }

/** Back navigation icon, tinted with the accent colour. */
val backIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = a_2.a(),
        contentDescription = stringResource(R.string.generic_back),
        tint = colorResource(R.color.accent)
    )
}
