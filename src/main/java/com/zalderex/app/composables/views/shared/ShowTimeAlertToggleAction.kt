/*
 * Binds one time to toggleTime so that it can serve as a no-argument click handler.
 */
package com.zalderex.app.composables.views.shared

import java.time.ZonedDateTime

internal class ShowTimeAlertToggleAction(
    private val toggleTime: (ZonedDateTime) -> Unit,
    private val time: ZonedDateTime
) : () -> Unit {
    override operator fun invoke() {
        toggleTime(time)
    }
}
