/*
 * Shows the prize screen for the scavenger hunt whose code matches the argument. It finds that
 * hunt among LocalInfo's available hunts and asks the scavenger hunt manager for its status, which
 * supplies the reward. It then layers the theme's prize background, a scrolling column and a nav
 * bar with a back button. The column holds the header, the reward image and a call-to-action
 * button, which runs the reward's first action through ActionLink and logs a redemption event.
 */
package com.zalderex.app.composables.screens.scavengerhunt

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.forks.fontawesome.FontAwesomeIconResolver
import com.zalderex.app.model.ScavengerHunt
import com.zalderex.app.model.mock.mock
import com.zalderex.app.service.AlertAction
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localScavengerHuntManager as LocalScavengerHuntManager

@Composable
fun ScavengerHuntRewardView(code: String) {
    val allHunts = LocalInfo.current.availableScavengerHunts
    // With no matching code, the composable returns early and draws nothing; if codes repeat, the
    // first matching hunt wins.
    val scavengerHunt = allHunts.firstOrNull { it.code == code } ?: return

    val m = LocalScavengerHuntManager.current
    val nav = LocalNav.current

    val theme = scavengerHunt.shTheme

    // Status may be null, which makes reward null. The header still receives null, the image slot
    // becomes a spacer and no button is drawn.
    val status = m.getStatusFor(scavengerHunt)
    val reward = status?.reward

    Box(modifier = Modifier.fillMaxSize()) {
        theme.prizeBackground()

        val context = LocalContext.current
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).navigationBarsPadding()) {

            ScavengerHuntHomeAndPrizeTopView(theme, reward)

            // The image and the fallback spacer both take weight 1f, so the button block sits
            // below the same flexible gap whether or not an image exists.
            if (reward?.image != null) AsyncImage(
                reward.image,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterHorizontally)
                    .drawShadow(Color.Black.copy(alpha = 0.25f), offsetX = 7.dp, offsetY = 7.dp)
                    .padding(bottom = 12.dp))
            else Spacer(modifier = Modifier.weight(1f))

            Column(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // A button appears only when the reward has both cta text and at least one action;
                // any actions after the first are ignored.
                reward?.cta?.let { cta ->
                    reward.action.firstOrNull()?.let { action ->
                        ActionLink(action, AlertAction.ScavengerHuntPrizeRedemption) { onClick ->
                            val buttonStyle = theme.prizeButtonStyle()
                            val icon = FontAwesomeIconResolver.resolveIcon(reward.icon)
                            // Tapping first runs the onClick that ActionLink provides for the
                            // action, then tracks RedeemedScavengerHuntPrize. This happens on
                            // every tap, so repeated taps log repeated events.
                            HFEButton(text = cta,
                                modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(R.dimen.modulePadding)),
                                size = HFEButtonSize.Standard,
                                icon = icon,
                                style = buttonStyle,
                                onClick = {
                                    onClick()
                                    AnalyticsTracker.trackEvent(AnalyticsEvent.RedeemedScavengerHuntPrize(scavengerHunt))
                                })
                        }
                    }
                }
            }
        }
        // Placed after the column inside the Box, so it draws on top of the scrolling content.
        // Passing true gives a back button instead of the activity-closing button.
        ScavengerHuntNavBar(true)
    }
}

/**
 * Renders content only if the hunt list provided through LocalInfo contains the mock's code;
 * otherwise the early return leaves the preview empty.
 */
@Composable @Preview(name = "Scavenger Hunt Reward")
fun ScavengerHuntRewardViewPreview() {
    val mock = ScavengerHunt.mock()

    ScavengerHuntRewardView(code = mock.code)
}
