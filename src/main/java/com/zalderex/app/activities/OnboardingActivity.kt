/*
 * Runs a first-launch walkthrough: the activity shows OnboardingScreen, a swipeable pager of four
 * or five pages with stacked background images, phone frames, a text card, Next and back controls
 * and a dot indicator. The screen keeps a single pager state, and the current page derived from it
 * drives every animated layer as well as the permission prompts. Reaching page 2 triggers the
 * location request and page 3 the notification request, both through callbacks the activity
 * supplies. Every exit path, whether the finish buttons, the sign-in link or the skip text, runs
 * the same onDone, which saves the preference, opens MainActivity and finishes.
 */
package com.zalderex.app.activities

import app.util.compat.CompatUtils
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.camera.camera2.internal.m2_2
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.AnalyticsScreenView
import com.zalderex.app.extensions.boldHighlight
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularA
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.service.AuthScreen
import com.zalderex.app.service.Contexts
import com.zalderex.app.service.Preferences
import com.zalderex.app.service.localPosition as LocalPositionManager
import com.dollywood.parkguide.R
import kotlinx.coroutines.launch
import kotlin.math.max
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shows OnboardingScreen, asks for the location and notification permissions on their pages,
 * and on any exit records that onboarding is done (SplashActivity reads it) and opens MainActivity.
 */
@AndroidEntryPoint(PositionAwareActivity::class)
class OnboardingActivity : Hilt_OnboardingActivity() {
    /**
     * Hilt fills this field during super.onCreate, so it may only be read after that call; onDone
     * reads it when the user leaves onboarding.
     */
    @Inject
    lateinit var preferences: Preferences

    /** Run after the notification permission answer has been tracked (m2_2); none is set by default. */
    var onNotificationPermissionResult: (() -> Unit)? = null

    /**
     * Registered in a property initializer so the launcher exists before the activity reaches
     * STARTED, which the activity result API requires; registering later, for example from the
     * composable, would throw.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), m2_2(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Contexts {
                // The three callbacks close over the activity; finish() after startActivity
                // removes onboarding from the back stack, so Back from MainActivity does not
                // return here.
                OnboardingScreen(
                    onDone = {
                        preferences.onboardingComplete.value = true
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    },
                    requestLocationPermissions = { position.requestLocationUpdates(this) },
                    requestNotificationPermissions = {
                        // The notification permission exists from Android 13 on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // On Android 12 and below this callback does nothing, so no permission
                            // result arrives and onNotificationPermissionResult is not reached.
                            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    }
                )
            }
        }
    }
}

/**
 * The last page's text link ("sign in"): the content, tappable, runs onClick; no Action is behind it.
 */
@Composable
private fun ActionLink(onClick: () -> Unit, content: @Composable () -> Unit) {
    Box(Modifier.noRippleClickable(onClick)) { content() }
}

@Composable
fun OnboardingScreen(
    onDone : () -> Unit,
    requestLocationPermissions : () -> Unit,
    requestNotificationPermissions : () -> Unit
) {
    // The account configuration adds a fifth page that offers sign-in or guest; without it the
    // last page is index 3, which is also the page that requests notifications.
    val numberOfPages = if (Config.Commerce.usesAccount) 5 else 4
    // The lambda is read by the pager for its count; numberOfPages is fixed for a given config, so
    // the count does not change across recompositions.
    val pagerState = rememberPagerState(pageCount = { numberOfPages })
    val scope = rememberCoroutineScope()
    // Wrapping currentPage in derivedStateOf means readers recompose only when the page index
    // changes, not on every scroll offset frame; swipes and button scrolls both update it.
    val page by remember { derivedStateOf { pagerState.currentPage } }
    // With 5 pages, done becomes true at page 4; with 4 pages, it becomes true at page 3.
    val done by remember { derivedStateOf { page == numberOfPages - 1 } }
    val isFirstPage by remember { derivedStateOf { page == 0 } }

    val systemUiController = rememberSystemUiController()
    // Called on every recomposition; it keeps the bars transparent with light icons, so the white
    // status icons sit over the photos and the dark top gradient.
    systemUiController.setSystemBarsColor(Color.Transparent, darkIcons = false)
    val positionMgr = LocalPositionManager.current
    val context = LocalContext.current
    // Screen width in dp times 0.75, e.g. a 400dp wide screen gives a 300dp logo width.
    val frameWidth = 0.75f * LocalConfiguration.current.screenWidthDp
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Keyed on page, so the block reruns each time the page changes; swiping away from page 2 and
    // back to it asks for location again.
    LaunchedEffect(page){
        if(page == 2){
            requestLocationPermissions()
        }
        if(page == 3){
            requestNotificationPermissions()
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        //Background images for each page
        for (i in 0 until numberOfPages) {
            // Images up to the current page stay visible and later ones are drawn on top. On page
            // 2, images 0 to 2 are shown with 2 uppermost; moving back to page 1 fades image 2 out
            // and reveals image 1 beneath.
            OnboardingBgImage(i <= page, i)
        }
        // A permanent 240dp dark fade at the top keeps the white back arrow and skip text readable
        // over any photo.
        OnboardingTopGradient(
            height = 240.dp, alpha = 0.7f
        )

        AnimatedVisibility(visible = isFirstPage) {
            // darkens the status bar area on the first page
            OnboardingTopGradient(
                height = WindowInsets.statusBars.asPaddingValues().calculateTopPadding(),
                alpha = 0.5f
            )
        }

        // The logo sits below the status bar plus 44dp, the height of the top control row, so it
        // clears the arrow and skip text.
        AnimatedVisibility(
            visible = isFirstPage,
            modifier = Modifier
                .width(frameWidth.dp)
                .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 44.dp)
                .align(Alignment.TopCenter),
            enter = fadeIn() + slideInHorizontally {
                // Offsets are in pixels: the logo slides in from 50px to the right and exits 50px
                // to the left.
                50
            },
            exit = fadeOut() + slideOutHorizontally {
                -50
            }
        ) {
            Image(
                painter = painterResource(id = R.drawable.logo),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
        }

        for (i in 0 until numberOfPages) {
            // Only pages 2 to 4 have a frame, so nothing is drawn here for pages 0 and 1, and each
            // selected frame animates in while the previous one animates out.
            OnboardingFrame(page = i, isSelected = (i == page))
        }

        // The pager area takes all height left over by the white button panel, which sizes itself
        // to its content.
        Column(modifier = Modifier.fillMaxWidth()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // Drawn before the pager so it sits behind the page card, fading the photo into
                // the white panel below.
                OnboardingBottomGradient()
                // PageSize.Fill shows one whole page per viewport; the pager content is only the
                // text card, while images and frames are separate layers behind it.
                HorizontalPager(
                    state = pagerState,
                    pageSize = PageSize.Fill
                ) {
                    OnboardingPage(page = it)
                }
            }
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .padding(dimensionResource(R.dimen.modulePadding))
                    .navigationBarsPadding(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // On the last page the Next button is swapped for the finishing choices; both
                // sign-in and guest call the same onDone.
                AnimatedVisibility(visible = done) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.modulePadding))
                    ) {
                        if (Config.Commerce.usesAccount) {
                            ActionLink(onClick = onDone) {
                                Text(text = stringResource(R.string.onboarding_signin))
                            }
                            HFEButton(
                                stringResource(R.string.onboarding_continueasguest),
                                Modifier.fillMaxWidth(),
                                size = HFEButtonSize.Standard,
                                style = HFEButtonStyle.Secondary,
                                onClick = onDone
                            )
                        } else {
                            HFEButton(
                                stringResource(R.string.onboarding_complete),
                                Modifier.fillMaxWidth(),
                                size = HFEButtonSize.Standard,
                                style = HFEButtonStyle.Primary,
                                onClick = onDone
                            )
                        }
                    }
                }
                // The Next button is hidden on the last page, so the scroll target currentPage + 1
                // stays within the page count while it is shown.
                AnimatedVisibility(visible = !done) {
                    HFEButton(
                        stringResource(R.string.onboarding_next),
                        Modifier.fillMaxWidth(),
                        size = HFEButtonSize.Standard,
                        onClick = {
                            scope.launch {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                    )
                }
                // Placed in the always-white panel, below whichever buttons are visible.
                OnboardingPageIndicator(page = page, total = numberOfPages)
            }
        }

        // Declared last in the Box so it draws above the pager and receives taps on the arrow and
        // text first; it starts below the status bar inset and is 44dp tall.
        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
                .height(44.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The arrow is hidden on page 0, and max() also clamps the target to 0, so a back tap
            // cannot scroll before the first page.
            AnimatedVisibility(visible = !isFirstPage) {
                FontIcon(
                    icon = FontAwesomeRegularA.Icon.arrowLeft,
                    size = 20.dp,
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .noRippleClickable {
                            scope.launch {
                                pagerState.animateScrollToPage(max(pagerState.currentPage - 1, 0))
                            }
                        },
                    color = Color.White
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // The label only changes text; on every page the tap runs onDone, so skipping also
            // marks onboarding as complete.
            Text(
                text = stringResource(if (done) R.string.onboarding_end else R.string.onboarding_skip),
                modifier = Modifier
                    .padding(end = 15.dp)
                    .noRippleClickable(onDone),
                color = Color.White,
                style = CompatUtils.primaryStyle14(MaterialTheme.typography)
            )
        }
    }
}

/**
 * Each background image fades over one second, which is slower than the default fades used for the
 * logo and frames.
 */
@Composable
fun OnboardingBgImage(
    isSelected: Boolean, page: Int
) {
    AnimatedVisibility(
        visible = isSelected, enter = fadeIn(tween(durationMillis = 1000)), exit = fadeOut(
            tween(durationMillis = 1000)
        )
    ) {
        // Pages 0 to 4 map to one image each, matching the largest page count of 5.
        @DrawableRes
        val id = when(page){
            0 -> R.drawable.onboarding1
            1 -> R.drawable.onboarding2
            2 -> R.drawable.onboarding3
            3 -> R.drawable.onboarding4
            4 -> R.drawable.onboarding5
            else -> 0
        }
        Image(
            painter = painterResource(id = id),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop
        )
    }
}

/**
 * A fixed-height black gradient at the top edge of a Box that fades from the given alpha at the
 * top down to fully transparent.
 */
@Composable
fun BoxScope.OnboardingTopGradient(
    height : Dp,
    alpha : Float
){
    Box(
        modifier = Modifier
            .height(height)
            .align(Alignment.TopCenter)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.Black.copy(alpha = alpha), Color.Black.copy(alpha = 0f)
                    )
                )
            )
    ) {
        // The Spacer fills the available size, so the box, which sets only a height, stretches
        // across the parent's full width.
        Spacer(modifier = Modifier.fillMaxSize())
    }
}

/**
 * Shows the page's frame image centred on screen, sized from the screen width, and only for pages
 * 2 to 4.
 */
@Composable
fun BoxScope.OnboardingFrame(page: Int, isSelected: Boolean) {
    val res = when(page){
            2 -> R.drawable.onboarding_frame3
            3 -> R.drawable.onboarding_frame4
            4 -> R.drawable.onboarding_frame5
            else -> null
    }
    // For pages without a frame res is null and nothing is composed.
    res?.let {
        // Same 75% of screen width as the logo; on a 400dp screen the frame is 300 by 600dp.
        val frameWidth = 0.75f * LocalConfiguration.current.screenWidthDp
        AnimatedVisibility(
            visible = isSelected,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn() + slideInHorizontally {
                50
            },
            exit = fadeOut() + slideOutHorizontally {
                // Unlike the logo, a frame leaves to the right, the same side it entered from.
                50
            }
        ) {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.size(frameWidth.dp, (frameWidth / 0.5f).dp), // height is twice the width
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Builds the white text card for one pager page, with an optional title and a body in which the
 * highlight text is passed to boldHighlight, and reports the page index to analytics.
 */
@Composable
fun OnboardingPage(page: Int) {
    // Only title can be null; pages outside 0 to 4 get no title, while the body and highlight fall
    // back to empty strings.
    val title = when(page){
        0 -> stringResource(R.string.onboarding_title1)
        1 -> stringResource(R.string.onboarding_title2)
        2 -> stringResource(R.string.onboarding_title3)
        3 -> stringResource(R.string.onboarding_title4)
        4 -> stringResource(R.string.onboarding_title5)
        else -> null
    }
    val text = when(page){
        0 -> stringResource(R.string.onboarding_text1)
        1 -> stringResource(R.string.onboarding_text2)
        2 -> stringResource(R.string.onboarding_text3)
        3 -> stringResource(R.string.onboarding_text4)
        4 -> stringResource(R.string.onboarding_text5)
        else -> ""
    }
    val highlightedText = when(page){
        0 -> stringResource(R.string.onboarding_highlight1)
        1 -> stringResource(R.string.onboarding_highlight2)
        2 -> stringResource(R.string.onboarding_highlight3)
        3 -> stringResource(R.string.onboarding_highlight4)
        4 -> stringResource(R.string.onboarding_highlight5)
        else -> ""
    }
    // Runs whenever this page's content is composed, passing the page index so each page is
    // reported separately.
    AnalyticsScreenView(AuthScreen.Onboarding(page))
    Box(
        modifier = Modifier
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // pushes the text card to the bottom of the page
            Spacer(modifier = Modifier.weight(1f))
            // Order matters: the outer padding sets the card's margin, the shadow is drawn before
            // clip so it is not cut off, clip rounds the white background, and the final 15dp is
            // the inner padding.
            Column(
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
                    .drawShadow(Color.Black, 0.5f, 4.dp, offsetY = 1.dp, shadowRadius = 3.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color.White)
                    .padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // An empty title resource is skipped as well, so the card then holds only the body
                // text.
                title?.let {
                    if (it.isNotEmpty()) {
                        Text(
                            text = it,
                            modifier = Modifier.fillMaxWidth(),
                            style = CompatUtils.primaryStyle(MaterialTheme.typography),
                            color = colorResource(id = R.color.textGray),
                            textAlign = TextAlign.Center
                        )
                    }
                }
                Text(
                    text = boldHighlight(text, highlightedText),
                    style = CompatUtils.primaryStyle10(MaterialTheme.typography),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * A 226dp white gradient anchored to the bottom, going from clear to opaque white where it meets
 * the white button panel.
 */
@Composable
fun BoxScope.OnboardingBottomGradient() {
    Box(
        modifier = Modifier
            .height(226.dp)
            .align(Alignment.BottomCenter)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.White.copy(alpha = 0f), Color.White.copy(alpha = 1f)
                    )
                )
            )
    ) {
        Spacer(modifier = Modifier.fillMaxSize())
    }
}

/**
 * Draws one 8dp outlined circle per page and fills only the one at index page; with total 5 and
 * page 2, the third dot is filled.
 */
@Composable
fun OnboardingPageIndicator(page: Int, total: Int) {
    val customAccentMuted = colorResource(id = R.color.accentMuted)
    Row(
        Modifier
            .padding(top = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        for (i in 0 until total) {
            Box(modifier = Modifier
                .clip(CircleShape)
                .size(8.dp)
                .border(1.dp, customAccentMuted, CircleShape)
                .background(if (page == i) customAccentMuted else Color.Transparent))
        }
    }
}
