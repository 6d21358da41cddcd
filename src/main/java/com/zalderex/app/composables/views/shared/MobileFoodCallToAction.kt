/*
 * Shows a mobile food ordering button for an optional activity, shaped by whether that activity
 * takes mobile orders at all, takes them right now, and whether the location check lets the user
 * act. With ordering open, the location-dependent wrapper decides between a live button that runs
 * a food action and an inactive one. With ordering closed for now, an inactive button instead sets
 * a remembered flag that shows an unavailable alert.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.model.Action
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.AnalyticsNameProvider
import com.zalderex.app.service.localCommerceManager
import com.zalderex.app.themes.POITheme
import com.mikepenz.iconics.typeface.IIcon

/**
 * A null activity skips both availability checks and leads to a food action with no restaurant; a
 * non-null theme may swap the requested style.
 */
@Composable
fun MobileFoodCallToAction(activity: HFEActivity?,
                           theme: POITheme? = null,
                           title: String = CompatUtils.stringResource(R.string.food_order_now),
                           size: HFEButtonSize = HFEButtonSize.Standard,
                           style: HFEButtonStyle = HFEButtonStyle.Primary,
                           analytics: AnalyticsNameProvider,
                           buttonIcon: IIcon? = null,
                           modifier: Modifier = Modifier
) {
    val manager = localCommerceManager.current
    // Remembered so the alert flag survives recomposition; it starts false.
    val showUnavailableAlert = remember { mutableStateOf(false) }

    // An activity that never accepts mobile ordering renders no button at all.
    if (activity == null || activity.acceptsMobileFoodOrdering(manager)) {
        // when ordering isn't open right now, the inactive button only shows an alert
        if (activity == null || activity.acceptsMobileFoodOrderingNow(manager)) {
            // Without an activity, restaurantId is null.
            val action = Action(Action.ActionType.Food, restaurantId = activity?.id)
            // The content lambda gets a show flag and a click handler from the location-dependent
            // wrapper and picks the button variant from them.
            LocationDependentButton(type = LocationDependentOperation.mobileFood,
                    action = { },
                    content = { shouldShow, onClick ->
                        if (shouldShow) {
                            // ActionLink wraps the button and hands it an onClick that runs the
                            // food action under the given analytics module.
                            ActionLink(action = action, module = analytics) {
                                onClick ->

                                HFEButton(title,
                                        modifier = modifier,
                                        icon = buttonIcon,
                                        size = size,
                                        style = theme?.overrideForStyle(style) ?: style,
                                        onClick = onClick)

                            }
                        } else {
                            // When the wrapper says not to show, the button is inactive but still
                            // uses the wrapper's click handler.
                            HFEButton(title,
                                    modifier = modifier,
                                    inactive = true,
                                    icon = buttonIcon,
                                    size = size,
                                    style = theme?.overrideForStyle(style) ?: style,
                                    onClick = onClick)
                        }
                    })
        } else {
            // Reached when the activity accepts mobile ordering in general but not at this moment.
            HFEButton(title,
                    modifier = modifier,
                    inactive = true,
                    icon = buttonIcon,
                    size = size,
                    style = theme?.overrideForStyle(style) ?: style,
                    onClick = { showUnavailableAlert.value = true }

            )
        }

    }

    // Checked after the button branches, so the alert is composed whichever branch set the flag;
    // dismissing it clears the flag.
    if (showUnavailableAlert.value) {
        // This local title shadows the button title parameter.
        val title = CompatUtils.stringResource(R.string.food_unavailable_title)
        val text = CompatUtils.stringResource(R.string.food_unavailable_text)

        AlertOK(title, text, { showUnavailableAlert.value = false })
    }
}
