/*
 * Maps the status strings found in JSON, by way of Jackson's JsonProperty names, onto enum
 * constants, and turns each constant into localized text for Compose UI. title() gives the main
 * label and subtitle() gives an optional second line. The five closed variants share one title and
 * differ only in their subtitle.
 */
package com.zalderex.app.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.fasterxml.jackson.annotation.JsonProperty

enum class OperationStatus {
    /**
     * Each JsonProperty value must match the incoming string exactly, including spaces and
     * parentheses, or the value will not map to this constant.
     */
    @JsonProperty("OPEN")
    Open,

    @JsonProperty("TEMPORARILY CLOSED")
    TempClosed,

    @JsonProperty("CLOSED FOR SPECIAL EVENT")
    ClosedForSpecialEvent,

    @JsonProperty("CLOSED FOR WEATHER")
    ClosedForWeather,

    @JsonProperty("CLOSED FOR THE DAY")
    ClosedForTheDay,

    @JsonProperty("CLOSED FOR THE SEASON")
    ClosedForTheSeason,

    @JsonProperty("TEMPORARILY DELAYED")
    TempDelayed,

    @JsonProperty("FULL")
    Full,

    @JsonProperty("FULL (LIMITED STANDBY AVAILABLE)")
    FullLimitedStandby,
    /**
     * The semicolon ends the constant list so that members can follow.
     */
    ;

    @Composable
    fun title(): String {
        // This when has no else branch, so adding a constant fails to compile until both title and
        // subtitle handle it.
        return when (this) {
            Open -> stringResource(R.string.schedule_open)
            TempClosed -> stringResource(R.string.status_closed)
            ClosedForSpecialEvent -> stringResource(R.string.status_closed)
            ClosedForWeather -> stringResource(R.string.status_closed)
            ClosedForTheDay -> stringResource(R.string.status_closed)
            ClosedForTheSeason -> stringResource(R.string.status_closed)
            TempDelayed -> stringResource(R.string.status_delayed)
            Full -> stringResource(R.string.status_full)
            FullLimitedStandby -> stringResource(R.string.status_full)
        }
    }

    @Composable
    fun subtitle(): String? {
        // A null result means there is no second line: Open and Full show only their title.
        return when (this) {
            Open -> null
            TempClosed -> stringResource(R.string.status_temp)
            ClosedForSpecialEvent -> stringResource(R.string.status_special_event)
            ClosedForWeather -> stringResource(R.string.status_weather)
            ClosedForTheDay -> stringResource(R.string.status_closed_for_the_day)
            ClosedForTheSeason -> stringResource(R.string.status_closed_for_the_season)
            TempDelayed -> stringResource(R.string.status_temp)
            Full -> null
            FullLimitedStandby -> stringResource(R.string.status_limited_standby)
        }
    }

    /**
     * Every status other than Open counts as closed, including Full and TempDelayed.
     */
    val isClosed: Boolean get() = this != Open
    /**
     * JvmName is needed because the JVM getter for isClosed is already named isClosed(), which
     * would clash with this function.
     */
    @JvmName("isClosedFn") fun isClosed(): Boolean = isClosed
    val isOpen: Boolean get() = this == Open
}
