/*
 * Holds two stateless composable lambdas for the explore search field: a one-line placeholder text
 * and a magnifying-glass icon. Both read the same placeholder string resource, so the icon's
 * accessibility label matches the visible hint.
 */
package com.zalderex.app.composables.views.explore

import app.util.compat.CompatUtils
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularM
import com.zalderex.app.forks.fontawesome.FontIcon

/**
 * maxLines = 1 cuts off long translations instead of letting the placeholder wrap and grow taller.
 */
internal val searchPlaceholderLambda: @Composable () -> Unit = { Text(stringResource(R.string.explore_search_placeholder), maxLines = 1, style = CompatUtils.tertiaryStyle15(MaterialTheme.typography)) }

/**
 * The icon is a fixed 24 dp and takes its tint from the accent color resource, not from the theme.
 */
internal val searchIconLambda: @Composable () -> Unit = {
    val icon = FontAwesomeRegularM.Icon.magnifyingGlass
    FontIcon(icon, size = 24.dp, contentDescription = stringResource(R.string.explore_search_placeholder), color = colorResource(R.color.accent))
}
