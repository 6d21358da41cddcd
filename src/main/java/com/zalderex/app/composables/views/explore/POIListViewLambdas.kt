/*
 * Supplies composable pieces for the explore point-of-interest list: a tappable intro text, a
 * lazy-list item that wraps that text in a schedule action link, and a fixed spacer item.
 * poiActionLinkLambda passes poiIntroTextLambda to ActionLink as its content, so ActionLink
 * decides which onTap callback the text receives.
 */
package com.zalderex.app.composables.views.explore

import app.util.compat.CompatUtils
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.extensions.highlightWord
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.model.Action
import com.zalderex.app.service.AlertAction

/**
 * onTap is attached through noRippleClickable, so a tap anywhere on the full-width text calls it
 * without showing a ripple.
 */
internal val poiIntroTextLambda: @Composable (onTap: () -> Unit) -> Unit = { onTap ->
    val highlightSpanStyle = SpanStyle(color = colorResource(R.color.accent), fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline)
    Text(highlightWord(stringResource(R.string.explore_shows_intro_text), stringResource(R.string.explore_shows_intro_highlight), highlightSpanStyle), textAlign = TextAlign.Center, style = CompatUtils.tertiaryStyle12(MaterialTheme.typography), modifier = Modifier
        .fillMaxWidth()
        .noRippleClickable(onTap)
        .padding(horizontal = dimensionResource(R.dimen.modulePadding))
        .padding(top = dimensionResource(R.dimen.modulePadding), bottom = 6.dp))
}

/**
 * Pairs a Schedule action with the ScheduleLinkOnExplore alert action. It is scoped to
 * LazyItemScope so it can be placed as one list item.
 */
internal val poiActionLinkLambda: @Composable LazyItemScope.() -> Unit = {
    ActionLink(Action(Action.ActionType.Schedule), AlertAction.ScheduleLinkOnExplore, content = poiIntroTextLambda)
}

/**
 * Adds a fixed 12 dp gap as its own lazy-list item.
 */
internal val poiSpacerLambda: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(12.dp)) }
