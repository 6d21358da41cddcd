/*
 * Holds the lists screen's composable lambdas as top-level values. One is a tappable "new list"
 * label with a plus icon that runs the action it is given. The other is an animated-content body
 * that hands the current lists and selected tab to MyListsContentView.
 */
package com.zalderex.app.composables.screens.lists

import app.util.compat.CompatUtils
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularP
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.MyListBase

/**
 * The click handler sits on the whole row, so tapping either the text or the icon runs the action.
 */
val newListLambda: @Composable (() -> Unit) -> Unit = { action ->
    Row(
        modifier = Modifier
            .padding(end = 12.dp)
            .noRippleClickable(action),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The text and the icon share the accent color. The text style comes from CompatUtils
        // applied to the theme typography.
        Text(
            text = stringResource(R.string.lists_nav_new_list),
            color = colorResource(R.color.accent),
            style = CompatUtils.secondaryStyle14(MaterialTheme.typography)
        )
        FontIcon(
            icon = FontAwesomeRegularP.Icon.plusLarge,
            size = 18.dp,
            color = colorResource(R.color.accent)
        )
    }
}

/**
 * The lambda is an AnimatedContentScope extension, so it can serve as AnimatedContent's content.
 * Each new target pair of lists and tab is passed whole to MyListsContentView.
 */
val animatedContentLambda: @Composable AnimatedContentScope.(Pair<List<MyListBase>, MyListsTabs>) -> Unit = {
    MyListsContentView(it)
}
