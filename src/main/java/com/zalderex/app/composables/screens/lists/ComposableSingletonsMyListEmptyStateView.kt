/*
 * Holds two composable lambdas as top-level values. The first draws a full-width standard button
 * with a map icon and the localized explore label, and runs whatever action it is given. The
 * second draws a back-arrow icon with a localized description.
 */
package com.zalderex.app.composables.screens.lists

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularM

/**
 * The click action arrives as the lambda's only argument, so this one stored lambda works with any
 * handler.
 */
val emptyStateButtonLambda: @Composable (() -> Unit) -> Unit = { action ->
    HFEButton(
        text = stringResource(R.string.lists_empty_explore),
        modifier = Modifier.fillMaxWidth(),
        icon = FontAwesomeRegularM.Icon.map,
        size = HFEButtonSize.Standard,
        onClick = action
    )
}

/**
 * The auto-mirrored arrow flips in right-to-left layouts, and the content description gives
 * accessibility services a readable label.
 */
val backIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.generic_back)
    )
}
