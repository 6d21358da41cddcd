/*
 * Maps raw entitlement status ids to named states; fromId returns Unknown for any id outside 0 to
 * 3, such as 7.
 */
package com.zalderex.app.model.api

enum class EntitlementProductStatus(val rawValue: Int) {
    NotApplicable(0),
    Active(1),
    Upcoming(2),
    Unavailable(3),
    Unknown(-1);

    companion object {
        fun fromId(statusId: Int): EntitlementProductStatus {
            return entries.firstOrNull { it.rawValue == statusId } ?: Unknown
        }
    }
}
