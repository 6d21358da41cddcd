/*
 * Shows the home screen of one scavenger hunt, chosen by its code from the hunts in the local
 * info. ScavengerHuntHomeView picks the header content by whether the manager reports the hunt
 * complete. On first display it marks onboarding as shown, saves the status store and opens the
 * onboarding modal. It then stacks a themed background, the header from
 * ScavengerHuntHomeAndPrizeTopView, and rows of two items drawn by ScavengerHuntItemView. A bottom
 * action follows: a reward button once the hunt is complete, otherwise an opt-out that writes to
 * the same shared status.
 */
package com.zalderex.app.composables.screens.scavengerhunt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.navigation.ModalRoutes
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.extensions.AutosizeText
import com.zalderex.app.extensions.getActivity
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.painterResourceIfExist
import com.zalderex.app.extensions.replaceArgs
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.ScavengerHunt
import com.zalderex.app.model.ScavengerHuntItem
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localScavengerHuntManager
import com.zalderex.app.service.ScavengerHuntManager
import com.zalderex.app.themes.ScavengerHuntTheme

import com.dollywood.parkguide.R

@Composable
fun ScavengerHuntHomeAndPrizeTopView(theme: ScavengerHuntTheme, content: ContentObject?) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(brush = Brush.verticalGradient(theme.homeTopGradientColors))
                .padding(bottom = theme.homeTextBottomPadding)
                .statusBarsPadding()
                .padding(horizontal = 36.dp)
                .padding(top = 48.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content?.also {
                // The title is held to at most three lines and 100dp of height, so long titles
                // cannot push the item grid down without limit.
                AutosizeText(
                    text = it.title.orEmpty(),
                    style = theme.homeTitleFont(),
                    color = theme.homeFontColor(),
                    modifier = Modifier.heightIn(max = 100.dp),
                    maxLines = 3
                )
                Text(
                    text = it.subtitle.orEmpty(),
                    color = theme.homeFontColor(),
                    style = theme.homeSubtitleFont(),
                    textAlign = TextAlign.Center
                )
            }

        }
        // additional text below title
        theme.homeTextBottomView()

    }
}

@Composable
fun ScavengerHuntHomeView(code: String){
    val info = localInfo.current
    // If no available hunt has this code, the screen composes nothing at all.
    val hunt = info.availableScavengerHunts.find { it.code == code } ?: return
    val manager = localScavengerHuntManager.current
    val modalNav = LocalNav.current
    val ctx = LocalContext.current
    // The screen width in dp sizes every item cell at 36% of it; a 400dp screen gives 144dp cells.
    val width = LocalConfiguration.current.screenWidthDp.toFloat()

    val theme = hunt.shTheme

    // Completed hunts show homeContentComplete and others show homeContent. There are no remember
    // keys, so the choice is recomputed only when snapshot state read inside isComplete changes.
    val content by remember {
        derivedStateOf {
            if (manager.isComplete(hunt)) hunt.homeContentComplete else hunt.homeContent
        }
    }

    // Keyed on Unit, so this runs once each time the screen enters composition.
    LaunchedEffect(Unit) {
        // show onboarding if not done yet
        val status = manager.getOrCreateStatus(hunt)
        if (!status.showedOnboarding) {
            // The flag is set and saved before the modal launches, so returning to this screen
            // does not show onboarding again.
            status.showedOnboarding = true
            ScavengerHuntManager.statusStore.save()
            ModalActivity.launch(
                ctx,
                ModalRoutes.ScavengerHuntOnboarding.route,
                mapOf("code" to hunt.code)
            )
        }

    }

    Box(modifier = Modifier.fillMaxSize()) {

        theme.homeBackground()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
        ) {

            // header top view - text color depends on theme
            ScavengerHuntHomeAndPrizeTopView(theme, content?.firstOrNull())
            Spacer(modifier = Modifier.weight(1f))

            hunt.itemsAsPairs.forEach { pair ->
                Row(modifier = Modifier.padding(horizontal = 32.dp), verticalAlignment = Alignment.Bottom) {
                    // A pair's second slot may be null when the hunt has an odd number of items.
                    listOf(pair.first, pair.second).forEach { item ->
                        item ?: run {
                            // An empty box as wide as an item image fills the missing slot, so the
                            // lone last item stays left-aligned like the rows above it. For
                            // example, five items give a last row of item five plus this box.
                            Box(modifier = Modifier.size(0.36f.times(width).dp))
                            return@forEach
                        }
                        ScavengerHuntItemView(
                            hunt = hunt, item = item,
                            modifier = Modifier
                                .padding(horizontal = 10.dp)
                                .padding(bottom = 20.dp)
                                .noRippleClickable {
                                    // Opens the item details route with this hunt's code and the
                                    // tapped item's id filled into the route arguments.
                                    modalNav.navigateToRoute(
                                        ModalRoutes.ScavengerHuntItemDetails.route.replaceArgs(
                                            mapOf(
                                                "code" to hunt.code,
                                                "id" to item.id
                                            )
                                        )
                                    )

                                }
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.weight(1f))

            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only the first content entry's cta is used. When it is null, no button is shown
                // in either branch.
                if (manager.isComplete(hunt)) {
                    hunt.homeContentComplete?.firstOrNull()?.cta?.also { data ->
                        HFEButton(
                            text = data,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = dimensionResource( R.dimen.modulePadding)),
                            size = HFEButtonSize.Standard,
                            style = HFEButtonStyle.CustomDpePrize,
                            onClick = {
                                modalNav.navigateToRoute(
                                    ModalRoutes.ScavengerHuntReward.route.replaceArgs(mapOf("code" to hunt.code))
                                )
                            }
                        )
                    }

                } else {
                    hunt.homeContent?.firstOrNull()?.cta?.also { data ->
                        theme.optOutButtonContent(
                            title = data,
                            action = {
                                AnalyticsTracker.trackEvent(
                                    AnalyticsEvent.OptedOutOfScavengerHunt(
                                        hunt
                                    )
                                )
                                manager.getOrCreateStatus(hunt).optedOut = true
                                ScavengerHuntManager.statusStore.save()

                                ctx.getActivity()?.finish()

                            }
                        )
                    }
                }

            }

        }

        // This is the last child of the Box, so the nav bar is drawn over the scrolling content;
        // it shows no back control.
        ScavengerHuntNavBar(hasBack = false)
    }
}

@Composable
fun ScavengerHuntItemView(hunt: ScavengerHunt, item: ScavengerHuntItem, modifier: Modifier = Modifier) {
    val theme = hunt.shTheme
    val manager = localScavengerHuntManager.current
    val width = LocalConfiguration.current.screenWidthDp.toFloat()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        painterResourceIfExist(item.assetName(hunt, manager.hasFound(hunt, item))
        )?.also {
            Image(
                painter = it, contentDescription = item.label,
                modifier = Modifier.size(width.times(0.36f).dp),
                contentScale = ContentScale.Fit
            )
        }
        Text(
            text = item.label,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = theme.homeItemFont(),
            color = theme.homeItemForegroundColor(),
            textAlign = TextAlign.Center
        )
    }
}
