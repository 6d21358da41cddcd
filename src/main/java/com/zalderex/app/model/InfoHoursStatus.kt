/*
 * Wraps an opening-hours state with optional extra text; the nested enum tells whether the state
 * counts as open and gives its localized title.
 */
package com.zalderex.app.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R

data class InfoHoursStatus(
    var status: InfoHourStatusValues,
    var extra: String? = null) {
    enum class InfoHourStatusValues {
        Open,
        Closed,
        AlwaysOpen,
        ;

        /**
         * Open and AlwaysOpen both count as positive; only Closed does not.
         */
        val isPositive: Boolean get() = this != Closed
        /**
         * The JvmName keeps this function from clashing with the property getter, which has the
         * same JVM signature.
         */
        @JvmName("isPositiveFn") fun isPositive(): Boolean = isPositive

        @Composable
        fun title(): String {
            return when(this) {
                Open -> stringResource(R.string.schedule_open)
                Closed -> stringResource(R.string.schedule_closed)
                AlwaysOpen -> stringResource(R.string.schedule_hours_always_open)
            }
        }
    }
}
