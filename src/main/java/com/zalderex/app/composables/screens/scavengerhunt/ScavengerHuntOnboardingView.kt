/*
 * Shows a two-page onboarding screen for one scavenger hunt and closes the hosting activity when
 * the user finishes or skips. ScavengerHuntOnboardingView finds the hunt by code and stacks four
 * layers: a top background image, a HorizontalPager with the intro page at index 0 and the hunt
 * page at index 1, a bottom button with a page indicator, and a skip link that fades out. Both
 * pages read only the first entry of the hunt's onboardingContent. The pager's current page drives
 * page and isLastPage, which choose the button label and action and hide the skip link on the last
 * page.
 */
package com.zalderex.app.composables.screens.scavengerhunt

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.extensions.getActivity
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidP
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.forks.htmlcompose.HtmlText
import com.zalderex.app.model.Action
import com.zalderex.app.model.ScavengerHunt
import com.zalderex.app.service.AlertAction
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.localInfo
import com.zalderex.app.themes.ScavengerHuntTheme
import app.util.compat.CompatUtils
import kotlinx.coroutines.launch

/**
 * Intro page: optional welcome text and logo from the theme, then a tappable media image that only
 * appears when the first onboarding content entry has both an image and at least one action.
 */
@Composable
fun ScavengerHuntOnboardingIntroView(sh: ScavengerHunt, theme: ScavengerHuntTheme) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        if (theme.showOnboardingWelcomeTo) {
            Text(stringResource(R.string.onboarding_welcome_to), color = theme.onboardingHeaderColor, style = CompatUtils.primaryStyle12(MaterialTheme.typography))
        }

        theme.onboardingLogo?.also {
            Image(painter = painterResource(id = it), contentDescription = null)
        }

        // Any missing level yields null and skips the media block: a null list, an empty list
        // (getOrNull(0) returns null), or no image. Only the first action is used.
        val content = sh.onboardingContent?.getOrNull(0)
        val image = content?.image
        val action = content?.action?.getOrNull(0)

        if (image != null && action != null) {
            // ActionLink gets the action and the onboarding module, and its content receives
            // `clickable`, which the Box attaches with noRippleClickable so the whole shadowed
            // card reacts to taps.
            ActionLink(action = action, module = AlertAction.ScavengerHuntOnboarding) { clickable ->
                Box(modifier = Modifier
                    .fillMaxSize()
                    .drawShadow(color = Color.Black.copy(alpha = 0.2f), borderRadius = 8.dp, blurRadius = 15.dp, offsetY = 12.dp)
                    .noRippleClickable(clickable)) {
                    AsyncImage(modifier = Modifier.fillMaxWidth().align(Alignment.Center).clip(RoundedCornerShape(8.dp)), model = image, contentDescription = null, contentScale = ContentScale.Crop)

                    // A centered white play icon is drawn over the image only for Video actions;
                    // every other action type shows the bare image.
                    if (action.actionType == Action.ActionType.Video) {
                        FontIcon(FontAwesomeSolidP.Icon.play, size = 28.dp, modifier = Modifier.align(Alignment.Center), color = Color.White)
                    }
                }
            }
        }
    }

}

/**
 * Hunt page: renders nothing unless onboardingContent is non-null and non-empty. It shows the
 * hunt's onboardingTitle, then the first entry's title and subtitle, with null strings shown as
 * empty text.
 */
@Composable
fun ScavengerHuntOnboardingHuntView(sh: ScavengerHunt, theme: ScavengerHuntTheme) {
    sh.onboardingContent?.also { onboardingContentList ->
        onboardingContentList.getOrNull(0)?.also { onboardingContent ->
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // This spacer and the one at the end have equal weight, so they split the leftover
                // height evenly and keep the content vertically centered in the page.
                Spacer(modifier = Modifier.weight(1f))

                Text(sh.onboardingTitle.orEmpty(),
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.modulePadding)),
                    color = theme.onboardingHeaderColor, textAlign = TextAlign.Center, style = theme.onboardingTitleFont())

                // The second background and the QR scanner icon appear only when the theme
                // supplies onboardingBg2. The icon is pinned to the bottom center over the cropped
                // image.
                theme.onboardingBg2?.also { onboardingBg2 ->
                    Box(modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(R.dimen.modulePadding))) {
                        Image(modifier =  Modifier.fillMaxWidth(), painter = painterResource(id = onboardingBg2), contentDescription = null, contentScale = ContentScale.Crop)
                        Icon(painter = painterResource(id = R.drawable.qr_code_scanner),
                            contentDescription = stringResource(R.string.accessibility_scan_qr_code),
                            modifier = Modifier.align(Alignment.BottomCenter).size(46.dp),
                            tint = theme.onboardingTextColor())
                    }
                }

                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp), verticalArrangement = Arrangement.spacedBy(15.dp)) {
                    Text(onboardingContent.title.orEmpty(), modifier = Modifier.fillMaxWidth(), color = theme.onboardingTextColor(), textAlign = TextAlign.Center, style = CompatUtils.primaryStyle25(MaterialTheme.typography))
                    // The subtitle is rendered as HTML, so it can carry inline markup, unlike the
                    // plain title above it.
                    HtmlText(onboardingContent.subtitle.orEmpty(), modifier =  Modifier.fillMaxWidth(), style = CompatUtils.secondaryStyle16(MaterialTheme.typography), color = theme.onboardingTextColor(), textAlign = TextAlign.Center)
                }

                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * Entry point for the onboarding screen; `code` selects which available scavenger hunt to present.
 */
@Composable
fun ScavengerHuntOnboardingView(code: String) {
    val context = LocalContext.current
    // Takes the first hunt whose code equals `code`; any later hunts with the same code are
    // ignored.
    val sh = localInfo.current.availableScavengerHunts.firstOrNull { it.code == code }

    // With no match the activity is finished and composition stops here, before any state is
    // remembered. If getActivity returns null, the safe call skips finish and the screen stays
    // blank.
    if (sh == null) {
        context.getActivity()?.finish()
        return
    }

    // Both exits finish the activity; they differ only in which analytics event is tracked first.
    val finished = {
        AnalyticsTracker.trackEvent(AnalyticsEvent.CompletedScavengerHuntOnboarding(sh = sh))
        context.getActivity()?.finish()
    }

    val skip = {
        AnalyticsTracker.trackEvent(AnalyticsEvent.SkippedScavengerHuntOnboarding(sh))
        context.getActivity()?.finish()
    }

    val theme = sh.shTheme
    // Fixed at 2 and read by the pager, isLastPage and the indicator. A third page would also need
    // its own branch in the pager content, which currently draws nothing for indices other than 0
    // and 1.
    val pageCount = 2
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { pageCount })
    val scope = rememberCoroutineScope()

    // Makes the status bar transparent with light icons so the top background shows behind it. The
    // call runs on every recomposition.
    rememberSystemUiController().setStatusBarColor(color = Color.Transparent, darkIcons = false)

    // derivedStateOf makes readers recompose only when currentPage actually changes. With
    // pageCount 2, isLastPage is true only when page is 1.
    val page by remember { derivedStateOf { pagerState.currentPage } }
    val isLastPage by remember { derivedStateOf { page == pageCount - 1 } }

    Box(modifier = Modifier.fillMaxSize()) {
        // first part is the background
        sh.shTheme.onboardingTopBackground?.also {
            // Cropped to the full width and anchored at its bottom edge, so any overflow is
            // trimmed from the top of the image.
            Image(painter = painterResource(id = it), contentDescription = null, modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth(), alignment = Alignment.BottomCenter, contentScale = ContentScale.Crop)
        }

        Column(modifier = Modifier
            .fillMaxWidth()
            .safeDrawingPadding()
            .padding(top = 16.dp)) {

            // second part is the pager with the intro page and the hunt page
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                HorizontalPager(state =pagerState, modifier = Modifier
                    .fillMaxSize()) { index ->
                    if (index == 0) {
                        ScavengerHuntOnboardingIntroView(sh = sh, theme = theme)
                    } else if (index == 1) {
                        ScavengerHuntOnboardingHuntView(sh = sh, theme = theme)
                    }
                }
            }

            // third part is page indicator and bottom button
            Column(modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.modulePadding))
                .padding(bottom = dimensionResource(R.dimen.modulePadding))
                .padding(top = 30.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                val style = theme.onboardingButtonStyle()
                // On the last page the label is the first content entry's cta, falling back to
                // onboarding_complete when there is none; on earlier pages it is onboarding_next.
                val label = if (isLastPage) sh.onboardingContent?.getOrNull(0)?.cta ?: stringResource(R.string.onboarding_complete) else stringResource(R.string.onboarding_next)
                HFEButton(label, modifier = Modifier.fillMaxWidth(), size = HFEButtonSize.Standard, style = style) {
                    // Example: on page 0 a tap jumps to page 0 + 1 = 1 with scrollToPage, which
                    // does not animate; on page 1 the same button calls finished.
                    if (isLastPage) {
                        finished()
                    } else {
                        scope.launch {
                            pagerState.scrollToPage(pagerState.currentPage + 1)
                        }
                    }
                }

                // Receives the derived page, so the indicator updates after swipes as well as
                // after button taps.
                ScavengerHuntPageIndicator(theme = sh.shTheme, page = page, total = pageCount)
            }
        }

        // fourth part is the skip button
        AnimatedVisibility(visible = !isLastPage, enter = fadeIn(), exit = fadeOut()) {
            // Placed after the Column in the Box, so it draws on top at the top-right corner.
            // Because it is hidden on the last page, skipping can only happen before the user
            // reaches that page.
            Row(modifier = Modifier.safeDrawingPadding().padding(top = 16.dp)) {
                Spacer(modifier = Modifier.weight(1f))
                Text(stringResource(R.string.onboarding_skip), modifier = Modifier
                    .padding(end = 15.dp)
                    .noRippleClickable { skip() }, color = theme.onboardingHeaderColor, style = CompatUtils.primaryStyle18(MaterialTheme.typography))
            }
        }
    }
}
