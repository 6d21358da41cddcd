/*
 * Lists the four entitlement states and maps each one to a sort rank, a localized display name
 * read from string resources, and the entitlements tab that shows it.
 */
package com.zalderex.app.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.screens.entitlements.EntitlementsTabs

enum class EntitlementStatus {
    Current,
    Upcoming,
    Unavailable,
    Unknown;

    /**
     * Ranks follow declaration order, with Current first and Unknown last, giving a rank that is
     * spelled out rather than taken from the ordinal.
     */
    val sortOrder: Int
        get() {
            return when (this) {
                Current -> 0
                Upcoming -> 1
                Unavailable -> 2
                Unknown -> 3
            }
        }

    @Composable
    fun name(): String {
        return when (this) {
            Current -> stringResource(R.string.entitlements_status_current)
            Upcoming -> stringResource(R.string.entitlements_status_upcoming)
            Unavailable -> stringResource(R.string.entitlements_status_unavailable)
            Unknown -> stringResource(R.string.entitlements_status_unknown)
        }
    }

    /**
     * Unknown has no tab of its own and falls under Current.
     */
    fun getTabForStatus(): EntitlementsTabs {
        return when (this) {
            Current -> EntitlementsTabs.Current
            Upcoming -> EntitlementsTabs.Upcoming
            Unavailable -> EntitlementsTabs.Unavailable
            Unknown -> EntitlementsTabs.Current
        }
    }
}
