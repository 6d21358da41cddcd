/*
 * Represents a place's schedule as one of three variants: always open, closed, or a specific hours
 * string. Each variant is mapped to the color, text style and label shown in Compose UI. Every
 * method except isOpen is @Composable, because it reads resources or MaterialTheme, so those
 * methods can only be called during composition. The when expressions cover the sealed class
 * exhaustively, so adding a variant makes each of them fail to compile until it is handled.
 */
package com.zalderex.app.model

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

import com.dollywood.parkguide.R
import com.zalderex.app.config.Config.Others

import androidx.compose.ui.res.colorResource as colorFromResource

import app.util.compat.CompatUtils
import androidx.compose.ui.res.stringResource

sealed class PropertyHours {
    @Composable
    fun color(favoritePlace: Boolean = false): Color {
        // favoritePlace only changes the color of the hours variant; the other two variants always
        // use the success or error color.
        return when (this) {
            is PropertyHoursAlwaysOpen -> colorFromResource(R.color.conditionSuccess)
            is PropertyHoursClosed -> colorFromResource(R.color.conditionError)
            is PropertyHoursHours -> if (favoritePlace) {
                colorFromResource(R.color.conditionSuccess)
            } else {
                Color.Black
            }
        }
    }

    @Composable
    fun font(): TextStyle {
        // Always-open and closed share the primary 10 style, while the hours variant uses the
        // tertiary 12 style.
        return when (this) {
            is PropertyHoursAlwaysOpen,
            is PropertyHoursClosed -> CompatUtils.primaryStyle10(MaterialTheme.typography)
            is PropertyHoursHours -> CompatUtils.tertiaryStyle12(MaterialTheme.typography)
        }
    }

    @Composable
    fun text(): String {
        // When the config flag is set, always-open yields an empty string, and this also affects
        // the callers that fall back to text().
        return when (this) {
            is PropertyHoursAlwaysOpen -> if (Others.hideAlwaysOpenAtScheduleForTopLevel.value) {
                ""
            } else {
                stringResource(R.string.schedule_hours_always_open)
            }
            is PropertyHoursClosed -> stringResource(R.string.schedule_hours_closed)
            is PropertyHoursHours -> hours
        }
    }

    @Composable
    fun textOpenClosedToday(): String {
        // The hours variant shows a generic "open today" label instead of its hours string; the
        // other variants reuse text().
        return when (this) {
            is PropertyHoursHours -> stringResource(R.string.schedule_open_today)
            else -> text()
        }
    }

    @Composable
    fun textOpenClosed(): String {
        return when (this) {
            is PropertyHoursHours -> stringResource(R.string.schedule_open)
            else -> text()
        }
    }

    @Composable
    fun hoursOrBlank(): String {
        // Variants other than hours get a single space, not an empty string.
        return if (this is PropertyHoursHours) hours else " "
    }

    fun isOpen(): Boolean {
        // The hours variant counts as open whatever its hours string says.
        return when (this) {
            is PropertyHoursAlwaysOpen -> true
            is PropertyHoursClosed -> false
            is PropertyHoursHours -> true
        }
    }
}

object PropertyHoursAlwaysOpen : PropertyHours()
object PropertyHoursClosed : PropertyHours()
class PropertyHoursHours(
    val hours: String
) : PropertyHours()
