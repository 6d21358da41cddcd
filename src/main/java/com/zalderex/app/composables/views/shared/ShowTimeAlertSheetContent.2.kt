/*
 * Chooses which alert sheet to show for a scheduled show. When the activity already has an alert,
 * it shows a removal sheet whose confirm runs ShowTimeAlertRemoveAction. Otherwise it shows an add
 * sheet with a disclaimer, a bell icon, the time-selection content and the confirm and cancel
 * buttons. The branch reads hasAlert.value during composition, so the sheet switches variants when
 * that state changes. The same time, times list, scope and snackbar host are passed into both
 * branches.
 */
package com.zalderex.app.composables.views.shared

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.views.components.SetAlertSheet
import com.zalderex.app.composables.views.components.SheetAlert
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidB
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.ShowDay
import com.zalderex.app.service.Info
import com.zalderex.app.service.ScheduleAlertManager
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the inputs for both branches; showDay and time may be null and are passed through
 * unchanged to the content and actions.
 */
internal class ShowTimeAlertSheetContent(
    private val removeTitle: String,
    private val addTitle: String,
    private val poi: HFEActivity,
    private val info: Info,
    private val hasAlert: State<Boolean>,
    private val scheduleAlerts: ScheduleAlertManager,
    private val time: ZonedDateTime?,
    private val scope: CoroutineScope,
    private val toasts: SnackbarHostState,
    private val unsetConfirmationText: String,
    private val showDay: ShowDay?,
    private val times: SnapshotStateList<ZonedDateTime>,
    private val isConfirmDisabled: State<Boolean>,
    private val nav: HFENav,
    private val context: Context
) {
    @Composable
    operator fun invoke(column: ColumnScope) {
        // This state alone decides the branch: removeTitle and unsetConfirmationText are used only
        // when it is true, and addTitle only when it is false.
        if (hasAlert.value) {
            // Subtitle is null, so the removal sheet shows only its title.
            SetAlertSheet(
                title = removeTitle,
                subtitle = null,
                onConfirm = ShowTimeAlertRemoveAction(
                    scheduleAlerts = scheduleAlerts,
                    poi = poi,
                    time = time,
                    scope = scope,
                    toasts = toasts,
                    unsetConfirmationText = unsetConfirmationText
                )
            )
        } else {
            // The content and the buttons receive the same times list, so times changed in the
            // content are the ones handed to the confirm action; the buttons lambda passes its own
            // receiver as the ColumnScope.
            SheetAlert(
                title = addTitle,
                subtitle = poi.scheduleAlertDisclaimer(info = info),
                icon = FontAwesomeSolidB.Icon.bell,
                content = {
                    ShowTimeAlertSheetContent(
                        activity = poi,
                        day = showDay,
                        time = time,
                        times = times
                    )
                },
                buttons = {
                    ShowTimeAlertConfirmContent(
                    isConfirmDisabled = isConfirmDisabled,
                    scope = scope,
                    time = time,
                    times = times,
                    nav = nav,
                    scheduleAlerts = scheduleAlerts,
                    info = info,
                    poi = poi,
                    toasts = toasts,
                    context = context
                    )(this)
                },
            )
        }
    }
}
