/*
 * Defines the three entitlement tabs. Each tab maps to its lookup code, analytics label, localized
 * titles and empty-state strings, and an EntitlementStatus. firstSectionEntitlements and
 * secondSectionEntitlements split a list of entitlement groups by actionRequired for Current and
 * Upcoming. Unavailable keeps every group in one section and has no section titles. fromCode turns
 * a stored code back into a tab.
 */
package com.zalderex.app.composables.screens.entitlements

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.tickets.TicketsTab
import com.zalderex.app.model.Entitlement
import com.zalderex.app.model.EntitlementStatus
import com.zalderex.app.model.actionRequired

enum class EntitlementsTabs : TicketsTab {
    Current, Upcoming, Unavailable;

    val id: EntitlementsTabs
        get() = this

    /**
     * Lowercase codes are the keys fromCode matches against, so they must stay distinct;
     * firstOrNull returns only the first match.
     */
    val code: String
        get() = when (this) {
            Current -> "current"
            Upcoming -> "upcoming"
            Unavailable -> "unavailable"
        }

    override val nameForAnalytics: String
        get() = when (this) {
            Current -> "Current"
            Upcoming -> "Upcoming"
            Unavailable -> "Unavailable"
        }

    @Composable
    override fun title(): String =
        when (this) {
            Current -> stringResource(R.string.entitlements_status_current)
            Upcoming -> stringResource(R.string.entitlements_status_upcoming)
            Unavailable -> stringResource(R.string.entitlements_status_unavailable)
        }

    @Composable
    fun emptyText(): String =
        when (this) {
            Current -> stringResource(R.string.entitlements_current_empty_text)
            Upcoming -> stringResource(R.string.entitlements_upcoming_empty_text)
            Unavailable -> stringResource(R.string.entitlements_unavailable_empty_text)
        }

    @Composable
    fun emptyTitle(): String =
        when (this) {
            Current -> stringResource(R.string.entitlements_current_empty_title)
            Upcoming -> stringResource(R.string.entitlements_upcoming_empty_title)
            Unavailable -> stringResource(R.string.entitlements_unavailable_empty_title)
        }

    @Composable
    fun firstSectionTitle(): String? =
        when (this) {
            Current -> stringResource(R.string.entitlements_current_first_title)
            Upcoming -> stringResource(R.string.entitlements_upcoming_first_title)
            Unavailable -> null
        }

    /**
     * Each inner list is one group, so the filter keeps or drops whole groups. Example: with
     * groups A (actionRequired false) and B (true), Current and Upcoming give [A] here, while
     * Unavailable gives [A, B].
     */
    fun firstSectionEntitlements(entitlements: List<List<Entitlement>>): List<List<Entitlement>> =
        when (this) {
            Current -> entitlements.filter { !it.actionRequired }
            Upcoming -> entitlements.filter { !it.actionRequired }
            Unavailable -> entitlements
        }

    @Composable
    fun secondSectionTitle(): String? =
        when (this) {
            Current -> stringResource(R.string.entitlements_current_second_title)
            Upcoming -> stringResource(R.string.entitlements_upcoming_second_title)
            Unavailable -> null
        }

    /**
     * For Current and Upcoming this is the complement of the first section, giving [B] in that
     * example, so each group lands in exactly one section. Null for Unavailable pairs with its
     * null secondSectionTitle.
     */
    fun secondSectionEntitlements(entitlements: List<List<Entitlement>>): List<List<Entitlement>>? =
        when (this) {
            Current, Upcoming -> entitlements.filter { it.actionRequired }
            Unavailable -> null
        }

    val entitlementType: EntitlementStatus
        get() = when (this) {
            Current -> EntitlementStatus.Current
            Upcoming -> EntitlementStatus.Upcoming
            Unavailable -> EntitlementStatus.Unavailable
        }

    companion object {
        /**
         * The comparison is exact and case-sensitive, so "Current", an unknown code or null all
         * yield null.
         */
        fun fromCode(code: String?): EntitlementsTabs? {
            return entries.firstOrNull { it.code == code }
        }
    }
}
