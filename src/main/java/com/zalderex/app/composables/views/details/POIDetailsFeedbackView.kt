/*
 * Renders a feedback card for a point of interest with a question title, a close link, a subtitle,
 * a 0 to 10 rating row and a submit button, and can follow up with a bottom sheet. Whether the
 * card shows depends on a dismissal timestamp stored under a key built from feedback.analytics,
 * and on the first filter of the first question. On submit, the rating is compared with
 * feedback.threshold to pick positive or negative follow-up content. Setting
 * additionalFeedbackSheetContent triggers the LaunchedEffect that opens the sheet, and leaving the
 * sheet records the feedback as shown.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.SheetAlert
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.showSnackbar
import com.zalderex.app.composables.views.shared.modules.HFERadioButton as renderFeedbackModule
import com.zalderex.app.extensions.isLessThanXDaysAgo
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeIconResolver
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularT
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.FeedbackObject
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.meetsFilterCriteria
import com.zalderex.app.service.AlertAction
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.Info
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localPosition as LocalPositionManager
import com.zalderex.app.service.LocalPreferences
import com.zalderex.app.service.localSnackbarHostState as LocalToasts
import com.zalderex.app.service.localUser as LocalUserService
import com.zalderex.app.service.PositionManager
import com.zalderex.app.themes.POITheme
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun POIDetailsFeedbackView(poi: HFEActivity, feedback: FeedbackObject, theme: POITheme?) {

    val modulePadding = dimensionResource(R.dimen.modulePadding)

    val nav = LocalNav.current
    val ctx = LocalContext.current
    val typography = MaterialTheme.typography
    val scope = rememberCoroutineScope()

    val analytics = AnalyticsTracker
    val toasts = LocalToasts.current
    val preferences = LocalPreferences.current
    val info: Info = LocalInfo.current
    val poiManager: PositionManager = LocalPositionManager.current
    val userService = LocalUserService.current

    // Compose does not observe the SharedPreferences read below, so the remember is keyed on this
    // value and the dismissal check is rebuilt only when it changes.
    val refreshKey = preferences.feedbackShownDate.value

    // The card stays hidden while isLessThanXDaysAgo(showAgainIn) is true for the stored dismissal
    // date.
    val showedFeedback by remember(refreshKey) {
        derivedStateOf {
            val discardKey = "showedPOIFeedback" + feedback.analytics
            val lastDismissal: Long = preferences.sharedPreferences.getLong(discardKey, 0L)
            // A never-dismissed feedback reads 0L, the epoch. With no showAgainIn any recorded
            // dismissal keeps the card hidden.
            feedback.showAgainIn?.let { Date(lastDismissal).isLessThanXDaysAgo(it) } ?: (lastDismissal != 0L)
        }
    }
    // The write runs 300 ms after the call on the composition scope; if this composable leaves
    // composition first, the coroutine is cancelled and nothing is recorded.
    fun setShown() {
        scope.launch {
            delay(300)
            preferences.setFeedbackShown(feedback)
        }
    }
    // A null rating means no value is selected, and the submit handler then does nothing.
    var rating by remember { mutableStateOf<Int?>(null) }
    // A non-null value is what the LaunchedEffect at the bottom reacts to by opening the follow-up
    // sheet.
    var additionalFeedbackSheetContent by remember { mutableStateOf<ContentObject?>(null) }

    if (!showedFeedback) {
        val feedbackQuestion = feedback.question.firstOrNull()
        // Only the first filter of the first question is checked. With no question or no filter
        // the safe-call chain yields null, and != false turns that into true, so the card shows.
        val shouldDisplay = feedbackQuestion?.filter?.firstOrNull()?.meetsFilterCriteria(info, poiManager, userService) != false
        if (shouldDisplay) {
            Column(
                Modifier
                    .background(colorResource(R.color.neutralGray))
                    .padding(modulePadding)
            ) {
                Row(
                    Modifier.padding(bottom = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(feedback.question.firstOrNull()?.title ?: "", modifier = Modifier.weight(1f).alignByBaseline(), style = typography.titleMedium)
                    Text(
                        stringResource(R.string.generic_close).uppercase(), color = theme?.accentColor() ?: colorResource(R.color.accent),
                        style = typography.labelLarge,
                        modifier = Modifier.alignByBaseline().noRippleClickable {
                            // Closing tracks an ignore event and records the feedback at once,
                            // without setShown's delay and without any rating.
                            analytics.trackEvent(AnalyticsEvent.PoiFeedbackIgnore(feedback, poi))
                            preferences.setFeedbackShown(feedback)
                        }
                    )
                }

                Text(feedback.question.firstOrNull()?.subtitle ?: "", textAlign = TextAlign.Start, style = typography.bodyMedium)

                // Eleven options cover 0 through 10, each weighted 1 so they line up with the
                // label row below. remember(i) keeps one lambda per index, and that lambda reads
                // rating when tapped, so the toggle sees the current value.
                Row(Modifier.fillMaxWidth().padding(top = modulePadding), horizontalArrangement = Arrangement.Center) {
                    (0..10).forEach { i ->
                        // Tapping the selected value again clears the rating
                        renderFeedbackModule(
                            rating == i,
                            remember(i) { { rating = if (rating == i) null else i } },
                            Modifier.weight(1f)
                        )
                    }
                }

                // Only 0, 5 and 10 get labels; the other cells hold a single space so every cell
                // still has a text line under its button.
                Row(Modifier.fillMaxWidth().padding(bottom = modulePadding)) {
                    (0..10).forEach { i ->
                        Text(
                            if (i == 0 || i == 5 || i == 10) i.toString() else " ",
                            Modifier.weight(1f),
                            textAlign = TextAlign.Center,
                            style = typography.labelSmall
                        )
                    }
                }

                val cta = feedback.question.firstOrNull()?.cta ?: ""
                val primaryButtonStyle: HFEButtonStyle = theme?.primaryButtonStyle ?: HFEButtonStyle.Primary
                val icon = FontAwesomeIconResolver.resolveIcon(feedback.question.firstOrNull()?.icon)
                // onClick returns early while rating is null, so no event is tracked and no choice
                // is made.
                HFEButton(cta, Modifier.fillMaxWidth(), rating == null, icon = icon, size = HFEButtonSize.Standard, style = primaryButtonStyle, onClick = {
                    rating.let { r ->
                        if (r == null) return@let

                        analytics.trackEvent(AnalyticsEvent.PoiFeedback(feedback, poi, r))
                        val positive = feedback.positive?.firstOrNull()
                        val negative = feedback.negative?.firstOrNull()

                        // A rating equal to the threshold counts as positive. For example, with
                        // threshold 7, a rating of 7 opens the positive sheet if one exists, while
                        // 6 with no negative content falls to the else branch.
                        when {
                            r >= feedback.threshold && positive != null -> {
                                additionalFeedbackSheetContent = positive
                            }
                            r < feedback.threshold && negative != null -> {
                                additionalFeedbackSheetContent = negative
                            }
                            else -> {
                                // With no follow-up content, the feedback is recorded right away
                                // and a thank-you snackbar is shown instead of a sheet.
                                preferences.setFeedbackShown(feedback)

                                scope.launch {
                                    toasts.showSnackbar(icon = FontAwesomeRegularT.Icon.thumbsUp, message = ctx.getString(R.string.feedback_thank_you))
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    // Keyed on the content, so it reruns on every change. When the sheet buttons reset the content
    // to null, the rerun does nothing, and choosing the same content again later can reopen the
    // sheet.
    LaunchedEffect(additionalFeedbackSheetContent) {
        additionalFeedbackSheetContent?.let { content ->
            nav.showBottomSheet(this) {
                SheetAlert(icon = FontAwesomeRegularC.Icon.commentLines, title = content.title ?: "", subtitle = content.subtitle) {
                    // The call-to-action button appears only when the content has both a first
                    // action and a cta; otherwise the sheet offers just the cancel link.
                    content.action.firstOrNull()?.let { action ->
                        content.cta?.let { cta ->
                            ActionLink(action, AlertAction.PoiDetailsFeedback) { callback ->
                                HFEButton(cta, Modifier.fillMaxWidth(), size = HFEButtonSize.Standard, style = HFEButtonStyle.Primary, onClick = {
                                    nav.hideBottomSheet(scope, null)
                                    additionalFeedbackSheetContent = null
                                    setShown()
                                    callback()
                                })
                            }
                        }
                    }

                    // Cancel hides the sheet, clears the content and marks the feedback shown, the
                    // same as the action button but without invoking the action callback.
                    Text(stringResource(R.string.generic_cancel).uppercase(), modifier = Modifier.fillMaxWidth().noRippleClickable {
                        nav.hideBottomSheet(scope, null)
                        additionalFeedbackSheetContent = null
                        setShown()
                    }, color = colorResource(R.color.accent), textAlign = TextAlign.Center, style = typography.bodyLarge)
                }
            }
        }
    }
}

/**
 * Draws one independent card per feedback entry, each with the activity's theme; a null feedback
 * list renders nothing.
 */
@Composable
fun POIDetailsFeedbackViews(poi: HFEActivity) {
    (poi.feedback)?.forEach { feedback ->
        POIDetailsFeedbackView(poi, feedback, poi.poiTheme)
    }
}
