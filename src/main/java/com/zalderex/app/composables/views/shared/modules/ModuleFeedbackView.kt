/*
 * Shows a one-time rating card built from a content module, scored from 0 to 10, and stores a
 * preference flag once the user has dealt with it. ModuleFeedbackView takes its texts from the
 * module's first content entry. It lays out eleven HFERadioButton cells above a row of scale
 * labels and enables the call-to-action only after a value is picked. Ratings of 9 or 10 request
 * the in-app review flow, show a thank-you snackbar and hide the card at once. Lower ratings open
 * a bottom sheet whose buttons close it and hide the card after a short delay. Every path that
 * hides the card goes through the same preference write and local flag.
 */
package com.zalderex.app.composables.views.shared.modules

import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.google.android.play.core.review.ReviewManagerFactory
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.SheetAlert
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.showSnackbar
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeIconResolver
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularT
import com.zalderex.app.model.ContentModule
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.LocalPreferences
import com.zalderex.app.service.localSnackbarHostState as LocalSnackbarHostState
import com.zalderex.app.service.PreferencesKeys
import com.zalderex.app.themes.POITheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Draws one selectable circle: a white ring with a 2 dp border and a centred dot that is filled
 * only when selected. The border and the dot use the theme's accent colour when a POITheme is
 * given, and otherwise fall back to R.color.accent. ModuleFeedbackView passes no theme, so it
 * always gets the fallback. Clicks are taken on the outer box without a ripple.
 */
@Composable
fun HFERadioButton(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    poiTheme: POITheme? = null
) {
    val backgroundColor = Color.White
    // Passed to size(), so the ring is 22 dp across, and the 10 dp dot sits inside it.
    val radius = 22.dp
    val dotSize = 10.dp

    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier.noRippleClickable(onClick)
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .clip(CircleShape)
                .size(radius)
                .border(BorderStroke(2.dp, poiTheme?.accentColor() ?: colorResource(id = R.color.accent)), CircleShape)
                .background(backgroundColor)
        ) {
            Box(
                modifier = modifier
                    .clip(CircleShape)
                    .size(dotSize)
                    .background(
                        if (selected) poiTheme?.accentColor() ?: colorResource(id = R.color.accent)
                        else Color.Transparent
                    )
            )
        }
    }
}

/**
 * Renders nothing once the feedback flag is set, or when the module has no first content entry.
 */
@Composable
fun ModuleFeedbackView(module: ContentModule) {
    // Null means no value is picked; otherwise it holds 0 to 10, one of the indexes of the button
    // loop below.
    var rating: Int? by remember { mutableStateOf(null) }
    val modulePadding = dimensionResource(id = R.dimen.modulePadding)
    val fonts = MaterialTheme.typography
    val context = LocalContext.current
    val nav = LocalNav.current
    val scope = rememberCoroutineScope()
    val toasts = LocalSnackbarHostState.current
    val prefs = LocalPreferences.current
    // Seeded from the stored flag only on first composition, since remember has no key. After
    // that, only setShowedFeedbackModule changes it.
    var showedFeedback by remember { mutableStateOf(prefs.feedbackModuleShown.value) }

    // Writes true under the feedback preference key and flips the local flag. The card then
    // disappears in this composition, and later instances of the view start hidden.
    val setShowedFeedbackModule = {
        val editor = prefs.editor
        editor.putBoolean(PreferencesKeys.FeedbackModulePreference.value, true)
        editor.apply()
        showedFeedback = true
    }

    // Hides the card 300 ms later in the composition's coroutine scope. If the view leaves
    // composition first, the scope is cancelled and the flag is never written.
    val setShownAfterDelay = {
        scope.launch {
            delay(300)
            setShowedFeedbackModule()
        }
    }

    if (!showedFeedback) {
        // Only the first content entry is used; any further entries are ignored.
        val content = module.contents?.firstOrNull()

        if (content != null) {
            Column(
                modifier = Modifier
                    .background(color = colorResource(id = R.color.neutralGray))
                    .padding(all = modulePadding)
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(bottom = 10.dp)
                ) {
                    // A null title or subtitle shows as empty text, not as the word null.
                    Text(
                        text = content.title ?: "",
                        style = fonts.titleMedium,
                        modifier = Modifier.weight(1f).alignByBaseline()
                    )
                    Text(
                        text = stringResource(id = R.string.generic_close).uppercase(Locale.ROOT),
                        style = fonts.labelLarge,
                        color = colorResource(id = R.color.accent),
                        modifier = Modifier.alignByBaseline().noRippleClickable {
                            // Records the dismissal, hides the module and stores the flag, so
                            // later instances of this view start hidden.
                            AnalyticsTracker.trackEvent(AnalyticsEvent.FeedbackIgnore)
                            setShowedFeedbackModule()
                        }
                    )
                }
                Text(
                    text = content.subtitle ?: "",
                    style = fonts.bodySmall,
                    textAlign = TextAlign.Start
                )
                Row(
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier.fillMaxWidth().padding(top = modulePadding)
                ) {
                    // Eleven cells for 0 through 10. Each gets weight 1, so they split the row
                    // evenly. Tapping the selected cell clears it: with rating 7, tapping 7 sets
                    // null and disables the button again.
                    for (i in 0..10) {
                        val isSelected = rating == i
                        HFERadioButton(
                            selected = isSelected,
                            onClick = {
                                rating = if (rating == i) null else i
                            },
                            modifier = Modifier.weight(1f, fill = true)
                        )
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = modulePadding)
                ) {
                    // Uses the same eleven weight-1 cells as the button row, so label i sits under
                    // button i.
                    for (i in 0..10) {
                        // Only 0, 5 and 10 are labelled. The other cells get a single space, so
                        // they still take up their share of the width.
                        val label = if (i == 0 || i == 5 || i == 10) "$i" else " "
                        Text(
                            text = label,
                            style = fonts.labelSmall,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.weight(1f, fill = true)
                        )
                    }
                }

                // Stays disabled while rating is null, so onClick only runs with a picked value;
                // the let below guards it again.
                HFEButton(
                    text = content.cta ?: "",
                    modifier = Modifier.fillMaxWidth(),
                    disabled = rating == null,
                    icon = FontAwesomeIconResolver.resolveIcon(content.icon),
                    size = HFEButtonSize.Standard,
                    style = HFEButtonStyle.Primary,
                    onClick = {
                        rating?.let { option ->
                            AnalyticsTracker.trackEvent(AnalyticsEvent.FeedbackRating(option))
                            // High ratings ask for a Play Store review, lower ones offer other feedback actions
                            if (option > 8) {
                                // Returns from the whole click handler when the context is not an
                                // Activity. In that case there is no review request and no
                                // snackbar, and the card stays visible.
                                val activity = context as? Activity ?: return@HFEButton
                                val review = ReviewManagerFactory.create(activity.applicationContext ?: activity)
                                // The review request completes asynchronously; its flow is
                                // launched only when the request succeeds, and a failure is
                                // ignored. The snackbar and the flag below do not wait for it.
                                review.requestReviewFlow().addOnCompleteListener { task ->
                                    if (task.isSuccessful) {
                                        review.launchReviewFlow(activity, task.result)
                                    }
                                }

                                scope.launch {
                                    toasts.showSnackbar(
                                        icon = FontAwesomeRegularT.Icon.thumbsUp,
                                        message = context.getString(R.string.feedback_thank_you)
                                    )
                                }
                                // Hides the card right away for high ratings, while the review
                                // request may still be pending.
                                setShowedFeedbackModule()

                            } else {
                                // Ratings 0 through 8 leave the card visible. Only the sheet's two
                                // buttons set the flag, each after closing the sheet.
                                nav.showBottomSheet(scope) {
                                    SheetAlert(
                                        icon = FontAwesomeRegularC.Icon.commentLines,
                                        title = stringResource(id = R.string.feedback_alert_title),
                                        subtitle = stringResource(id = R.string.feedback_alert_text),
                                        buttons = {
                                            content.action.firstOrNull()?.let { action ->
                                                ActionLink(action = action, module = module) { callback ->
                                                    HFEButton(
                                                        text = stringResource(id = R.string.feedback_alert_primary),
                                                        modifier = Modifier.fillMaxWidth(),
                                                        size = HFEButtonSize.Standard,
                                                        style = HFEButtonStyle.Primary,
                                                        onClick = {
                                                            callback()
                                                            nav.hideBottomSheet(scope)
                                                            setShownAfterDelay()
                                                        }
                                                    )
                                                }
                                            }
                                            Text(
                                                text = stringResource(id = R.string.feedback_alert_secondary).uppercase(Locale.ROOT),
                                                style = fonts.bodyMedium,
                                                color = colorResource(id = R.color.accent),
                                                modifier = Modifier.noRippleClickable {
                                                    // Declining takes the same closing and delayed
                                                    // hiding steps as the primary button, but runs no
                                                    // action.
                                                    nav.hideBottomSheet(scope)
                                                    setShownAfterDelay()
                                                }
                                            )
                                        }
                                    )
                                }
                            }
                        }
                    }
                )
            }
        }
    }
}
