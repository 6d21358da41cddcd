/*
 * Renders the schedule screen from the state of a Hilt-provided ScheduleViewModel: a title, a
 * month and day selector, then either the day's schedule content or a fallback. The view only
 * reads view model state and writes back through callbacks (selected date, mode, property and type
 * clicks, retry). Changing those values recomposes the screen. The fallback shows an error with a
 * retry action, or a spinner while loading.
 */
package com.zalderex.app.composables.screens.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.schedule.MonthDaySelectorView
import com.zalderex.app.composables.views.schedule.ScheduleContentView
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.service.localInfo
import modifiers.screenModifier
import app.util.compat.CompatUtils

@Composable
fun ScheduleView() {
    val info = localInfo.current
    // hiltViewModel returns the instance scoped to the current ViewModelStoreOwner, so its state
    // outlives recomposition of this screen.
    val viewModel = hiltViewModel<ScheduleViewModel>()
    Column(Modifier.screenModifier().fillMaxSize()) {
        Text(
            text = stringResource(R.string.schedule_title),
            modifier = Modifier
                .padding(dimensionResource(R.dimen.modulePadding))
                .fillMaxWidth(),
            color = colorResource(R.color.detailsTitle),
            style = CompatUtils.loraBoldStyle32(MaterialTheme.typography)
        )

        // The picked date is written straight into the view model's selectedDate, and the
        // recomposition reads that value back into both the selector and the content.
        MonthDaySelectorView(viewModel.selectedDate.value) {
            viewModel.selectedDate.value = it
        }

        // Content appears only when getDay() returns non-null. Every other case falls through to
        // the error or loading branch below.
        viewModel.getDay()?.let {
            // The rows come from the view model's showAndTimes, not from ScheduleMode.activities
            // here. setMode only stores the new mode in the view model.
            ScheduleContentView(
                day = viewModel.selectedDate.value,
                showDay = it,
                enabledPropertyIds = viewModel.selectedPropertyIds,
                onPropertyClick = viewModel.onPropertyClick,
                featuredActivities = viewModel.featuredActivities.value,
                scheduledActivities = viewModel.showAndTimes.value,
                mode = viewModel.mode.value,
                setMode = {
                    viewModel.mode.value = it
                },
                types = viewModel.types.value,
                disabledTypes = viewModel.excludedTypes,
                clickedType = viewModel.onTypeClick
            )
        } ?: run {
            // The error check comes first, so if hasError and loading are both true, only the
            // error text and retry are shown.
            if (viewModel.hasError.value) {
                Text(
                    text = stringResource(R.string.generic_error_text),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = dimensionResource(R.dimen.modulePadding))
                        .padding(horizontal = 32.dp),
                    textAlign = TextAlign.Center,
                    style = CompatUtils.tertiaryStyle14(MaterialTheme.typography)
                )
                // The retry label is uppercased and uses noRippleClickable, so a tap gives no
                // ripple feedback.
                Text(
                    text = stringResource(R.string.generic_retry).uppercase(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .noRippleClickable {
                            // Moving the end date to now triggers a reload
                            viewModel.endDate.value = nowInPark()
                        },
                    color = colorResource(R.color.accent),
                    textAlign = TextAlign.Center,
                    style = CompatUtils.primaryStyle14(MaterialTheme.typography)
                )
            } else {
                // With no error and loading false, the fallback draws nothing below the selector.
                if (viewModel.loading.value) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(dimensionResource(R.dimen.modulePadding))
                    )
                }
            }
        }
    }
}

/**
 * This preview renders the whole screen inside ContextsPreview for IDE tooling. The suppression
 * covers the fact that only the tooling calls this private function.
 */
@Composable
@Preview
@Suppress("UnusedPrivateMember")
private fun ScheduleViewPreview() {
    ContextsPreview {
        ScheduleView()
    }
}
