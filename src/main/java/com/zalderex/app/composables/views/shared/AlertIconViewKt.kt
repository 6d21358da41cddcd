/*
 * Composables that show an alert bell for an activity and, when it is tapped, open a bottom sheet
 * to add or remove either a wait-time alert or a show-time alert. AlertIconView picks which of the
 * two flows applies. Each modifying view reads its alert manager, navigation, context and snackbar
 * host from composition locals, works out whether an alert already exists, and passes that flag
 * and a tap callback to the caller's content. The tap callback checks the system notification
 * setting at tap time. If notifications are enabled it opens the sheet through nav; otherwise it
 * shows NotificationPermissionNeededAlert.
 */
package com.zalderex.app.composables.views.shared

import android.content.Context
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.extensions.getTimeWithAmPm
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularB
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidB
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.ShowDay
import com.zalderex.app.service.ScheduleAlertManager
import com.zalderex.app.service.WaitTimeAlertManager
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localScheduleAlertManager
import com.zalderex.app.service.localSnackbarHostState
import com.zalderex.app.service.localWaitTimeAlertManager
import java.time.ZonedDateTime

/**
 * Renders nothing when day is null. No time is passed, so the bell counts as set when any alert
 * exists for this activity, whatever its date.
 */
@Composable
fun AlertIconShowTimesView(
    poi: HFEActivity,
    day: ShowDay?
) {
    if (day != null) {
        ShowTimeAlertModifyingView(
            poi,
            day,
            content = alertBellIconLambda
        )
    }
}

@Composable
fun AlertIconView(poi: HFEActivity, day: ShowDay?) {
    val info = localInfo.current
    val position = localPosition.current
    // The wait-time option takes precedence. The schedule option is checked only when the
    // wait-time option is refused, and it receives the calendar entry for this activity id, or
    // null when day is null.
    if (poi.shouldShowWaitTimeAlertOption(info, position)) {
        AlertIconWaitTimesView(poi)
    } else if (poi.shouldShowScheduleAlertOption(info, day?.getCalendarActivityByActivityId(poi.id))) {
        AlertIconShowTimesView(poi, day)
    }
}

@Composable
fun AlertIconWaitTimesView(poi: HFEActivity) {
    WaitTimeAlertModifyingView(
        poi
    , content = alertBellIconClickableLambda)
}

@Composable
fun NotificationPermissionNeededAlert(
    onDismiss: () -> Unit
) {
    // The scope is remembered across recompositions and handed to the settings click action, so
    // work started there belongs to this dialog's composition.
    val coroutineScope = rememberCoroutineScope()
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            val context = LocalContext.current
            Button(onClick = {
                NotificationPermissionNeededAlertClick(
                    coroutineScope,
                    onDismiss,
                    context
                ).invoke()
            }, content = notificationsSettingsButtonLambda)
        },
        dismissButton = {
            Button(onClick = {
                onDismiss.invoke()
            }, content = notificationsOkButtonLambda)
        },
        title = notificationsDisabledTitleLambda,
        text = notificationsDisabledTextLambda
    )
}

/**
 * With time null, one sheet covers every date the activity has. With a time, the sheet concerns
 * only the alert whose date is the same instant as that time.
 */
@Composable
fun ShowTimeAlertModifyingView(
    poi: HFEActivity,
    day: ShowDay? = null,
    time: ZonedDateTime? = null,
    content: @Composable (isAlertShown: Boolean, showSheet: () -> Unit) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    var showNotificationsNotEnabledAlert by remember { mutableStateOf(false) }
    val info = localInfo.current
    val showTimeAlertManager: ScheduleAlertManager = localScheduleAlertManager.current
    val nav: HFENav = LocalNav.current
    val context: Context = LocalContext.current
    val snackbarHostState = localSnackbarHostState.current
    // Holds the dates picked in the sheet. Because it is remembered here, the selection outlives
    // recompositions and is shared between the sheet content and the confirm-enabled check.
    val editingDateList = remember { mutableStateListOf<ZonedDateTime>() }
    val lastUpdate = showTimeAlertManager.lastUpdate.value
    // Keyed on lastUpdate, so each manager update rebuilds the derived flag. For example, if an
    // alert for poi.id at 15:00 UTC exists and time is 10:00 in a UTC-5 zone, isEqual compares
    // instants, so the bell shows as set.
    val isAlertShownState = remember(lastUpdate) {
        derivedStateOf {
            showTimeAlertManager.alerts.any { it.activityId == poi.id && (time == null || it.date?.isEqual(time) == true) }
        }
    }
    val isAlertShown by isAlertShownState

    val removeAlertTitle: String
    val addAlertTitle: String

    // The titles are resolved here during composition and handed to the sheet as plain strings. A
    // null poi title becomes an empty string.
    if (time != null) {
        removeAlertTitle = stringResource(
            R.string.schedule_alert_remove_title_time,
            getTimeWithAmPm(time),
            poi.title ?: ""
        )
        addAlertTitle = stringResource(
            R.string.schedule_alert_title_time,
            getTimeWithAmPm(time),
            poi.title ?: ""
        )
    } else {
        removeAlertTitle = stringResource(
            R.string.schedule_alert_remove_title_no_time,
            poi.title ?: ""
        )
        addAlertTitle = stringResource(
            R.string.schedule_alert_title_no_time,
            poi.title ?: ""
        )
    }

    // Confirm stays enabled whenever a fixed time is given. In date-picking mode it is disabled
    // only while no date is selected.
    val isConfirmDisabled = remember { derivedStateOf { time == null && editingDateList.isEmpty() } }
    val unsetConfirmationText = stringResource(R.string.schedule_alert_unset_confirmation)

    // Content receives the current alert flag and the callback it should run when the bell is
    // tapped.
    content.invoke(isAlertShown) {
        // The check runs on each tap, so a permission the user grants later is picked up without
        // recomposing.
        if (NotificationManagerCompat.from(context)
                .areNotificationsEnabled()
        ) {
            // The sheet builder returns a function that is then applied to the sheet's receiver
            // scope.
            nav.showBottomSheet(coroutineScope) {
                ShowTimeAlertSheetContent(
                    removeAlertTitle,
                    addAlertTitle,
                    poi,
                    info,
                    isAlertShownState,
                    showTimeAlertManager,
                    time,
                    coroutineScope,
                    snackbarHostState,
                    unsetConfirmationText,
                    day,
                    editingDateList,
                    isConfirmDisabled,
                    nav,
                    context
                )(this)
            }
        } else {
            showNotificationsNotEnabledAlert = true
        }
    }

    // The dialog stays up while the flag is true. Dismissing it clears the flag, so the next tap
    // checks the permission again.
    if (showNotificationsNotEnabledAlert) {
        NotificationPermissionNeededAlert(
            onDismiss = {
                showNotificationsNotEnabledAlert = false
            }
        )
    }
}

/**
 * Follows the same permission-then-sheet flow as the show-time variant, but with no titles, times
 * or date selection. Whether an alert exists comes only from hasActiveAlert.
 */
@Composable
fun WaitTimeAlertModifyingView(
    poi: HFEActivity,
    content: @Composable (isAlertShown: Boolean, showSheet: () -> Unit) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    var showNotificationsNotEnabledAlert by remember { mutableStateOf(false) }
    val info = localInfo.current
    val waitTimeAlertManager: WaitTimeAlertManager = localWaitTimeAlertManager.current
    val nav: HFENav = LocalNav.current
    val context: Context = LocalContext.current
    val snackbarHostState = localSnackbarHostState.current

    val lastUpdate = waitTimeAlertManager.lastUpdate.value
    // Rebuilt on every lastUpdate change, for the same reason as in the show-time view.
    val isAlertShownState = remember(lastUpdate) {
        derivedStateOf { waitTimeAlertManager.hasActiveAlert(poi) }
    }
    val isAlertShown by isAlertShownState

    content.invoke(isAlertShown) {
        if (NotificationManagerCompat.from(context)
                .areNotificationsEnabled()
        ) {
            nav.showBottomSheet(coroutineScope) {
                WaitTimeAlertBottomSheetContent(
                    poi,
                    info,
                    isAlertShownState,
                    waitTimeAlertManager,
                    context,
                    coroutineScope,
                    snackbarHostState,
                    nav
                ).invoke(this)
            }
        } else {
            showNotificationsNotEnabledAlert = true
        }
    }

    if (showNotificationsNotEnabledAlert) {
        NotificationPermissionNeededAlert(
            onDismiss = {
                showNotificationsNotEnabledAlert = false
            }
        )
    }
}

/**
 * Draws a horizontally scrolling row of time buttons, one for each alert-eligible date of the
 * matching calendar entry. It renders nothing when a fixed time is given, when day is null, or
 * when no entry's cmsKey equals the activity id.
 */
@Composable
internal fun ShowTimeAlertTimesView(
    activity: HFEActivity,
    day: ShowDay?,
    time: ZonedDateTime?,
    editingDateList: List<ZonedDateTime>,
    onClick: (newEditingDateList: ZonedDateTime) -> Unit
) {
    if (time == null) {

        day?.activities?.firstOrNull { it.cmsKey == activity.id }?.let { calendarActivity ->
            // only show when activity ids match
            val dates =
                calendarActivity.getValidDatesForAlerts(localInfo.current)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp)
                    .padding(top = 4.dp)
                    .padding(bottom = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                dates.forEach { date ->
                    val isAlertSet = editingDateList.contains(date)
                    HFEButton(
                        text = getTimeWithAmPm(date),
                        icon = if (isAlertSet) FontAwesomeSolidB.Icon.bell else FontAwesomeRegularB.Icon.bell,
                        style = if (isAlertSet) HFEButtonStyle.Primary else HFEButtonStyle.Secondary,
                        onClick = ShowTimeAlertToggleAction(onClick, date))
                }
            }
        }
    }
}
