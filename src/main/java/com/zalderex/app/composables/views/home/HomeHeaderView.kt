/*
 * Draws the home-screen header: a cropped remote image fills a box as tall as the status-bar inset
 * plus 200dp, with a dark gradient strip along its bottom edge and a centred column holding the
 * white logo and an explore button. The button sits inside ActionLink, which gets a map action
 * built from the current localInfo index's destination property ids and hands back the click
 * handler the button uses. The preview renders the index's only home header inside
 * ContextsPreview.
 */
package com.zalderex.app.composables.views.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularM
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.Action
import com.zalderex.app.model.ContentObject
import com.zalderex.app.service.AlertAction
import com.zalderex.app.service.localInfo

@Composable
fun showHomeHeader(header: ContentObject) {
    // If info.index is null, the map action below gets null properties.
    val info = localInfo.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            // The header extends beneath the status bar.
            .height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 200.dp)
    ) {
        // Drawn first so the gradient and column paint over it; Crop fills the box and may trim
        // edges, and a null title gives an empty description.
        AsyncImage(
            model = header.image,
            contentDescription = header.title ?: "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // A 54dp strip at the bottom that shades from fully transparent at its top to 50% black at
        // the bottom.
        Box(
            modifier = Modifier
                .height(54.dp)
                .align(Alignment.BottomCenter)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color.Black.copy(alpha = 0f),
                            Color.Black.copy(alpha = 0.5f),
                        )
                    )
                )
        ) {
            // The box has no width of its own, so this filling Spacer sizes it to the full header
            // width.
            Spacer(Modifier.fillMaxSize())
        }
        // The status-bar padding keeps the logo and button clear of the status bar, though the
        // image runs under it.
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This Spacer and the one at the end take equal weight, centring the logo and button
            // vertically; spacedBy still adds 16dp between every pair of children.
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.logo_white),
                contentDescription = stringResource(R.string.accessibility_logo),
                modifier = Modifier
                    .height(75.dp)
                    .widthIn(max = 290.dp)
            )
            // ActionLink passes its click handler to the content lambda as destinationOnClick.
            ActionLink(
                action = Action(
                    type = Action.ActionType.Map,
                    properties = info.index?.destinationProperties?.map { it.id }
                ),
                AlertAction.HomeScreenHeader,
            ) { destinationOnClick ->
                HFEButton(
                    text = stringResource(R.string.home_explore),
                    size = HFEButtonSize.Standard,
                    icon = FontAwesomeRegularM.Icon.map,
                    iconSize = 14,
                    onClick = destinationOnClick
                )
            }
            Spacer(Modifier.weight(1f))
        }
    }
}

@Preview
@Composable
private fun HomeHeaderViewPreview() {
    ContextsPreview {
        // Throws if the preview data has no index; single() throws unless there is exactly one
        // home header.
        val index = localInfo.current.index!!
        showHomeHeader(index.homeHeader.single())
    }
}
