/*
 * Defines private composable lambdas for a top bar: an empty row content block, an empty
 * placeholder, and a back arrow icon whose description and tint come from string and colour
 * resources. Because all three are private top-level values, only code in this file can use them.
 */
package com.zalderex.app.composables.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import androidx.compose.material.icons.Icons

private val topBarContentLambda: @Composable (RowScope.() -> Unit) = { }

private val topBarPlaceholderLambda: @Composable () -> Unit = { }

/** Back navigation icon, tinted with the accent colour. */
private val backIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.generic_back),
        tint = colorResource(R.color.accent)
    )
}
