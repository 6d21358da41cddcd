/*
 * Orders module ticket groups by the first element's entitlementSortKey; an empty group or missing
 * key compares as empty.
 */
package com.zalderex.app.service

import com.zalderex.app.model.Entitlement

class TicketEntitlementOrder : Comparator<List<Entitlement>> {
    override fun compare(o1: List<Entitlement>, o2: List<Entitlement>): Int {
        return o1.firstOrNull()?.entitlementSortKey.orEmpty()
            .compareTo(o2.firstOrNull()?.entitlementSortKey.orEmpty())
    }
}
