/*
 * Defines the ad hoc filter flags, each keyed by a string code, and gives every flag a localized
 * title, an optional icon and icon color, an enabled check and a test against an activity. A code
 * is turned back into a flag through fromCode, which returns null for an unknown code.
 */
package com.zalderex.app.model.filters

import com.dollywood.parkguide.R
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.getLocalized
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularF
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.CommerceManager

enum class FilterAdHocFlag(val code: String) {

    MobileFoodEnabled("mobileFoodEnabled"),
    InBloom("inBloom");

    companion object {
        fun fromCode(code: String): FilterAdHocFlag? {
            // This is a linear search over the entries, so a code that matches no flag yields
            // null.
            return entries.find { it.code == code }
        }
    }

    val title: String
        get() = when (this) {
            MobileFoodEnabled -> getLocalized(R.string.details_mobile_food_available)
            InBloom -> getLocalized(R.string.in_bloom_badge)
        }

    /**
     * Only InBloom has an icon and an icon color; MobileFoodEnabled returns null for both.
     */
    val icon: FontAwesomeRegularF.Icon?
        get() = when (this) {
            MobileFoodEnabled -> null
            InBloom -> FontAwesomeRegularF.Icon.flower
        }

    val iconColor: Int?
        get() = when (this) {
            MobileFoodEnabled -> null
            InBloom -> R.color.badge_in_bloom
        }

    fun acceptsActivity(activity: HFEActivity, commerce: CommerceManager): Boolean {
        return when (this) {
            MobileFoodEnabled -> activity.acceptsMobileFoodOrdering(commerce)
            InBloom -> activity.activityInBloom
        }
    }

    /**
     * MobileFoodEnabled follows Config.Commerce.isFoodAvailable(), while InBloom is always
     * enabled.
     */
    val isEnabled: Boolean
        get() = when (this) {
            MobileFoodEnabled -> Config.Commerce.isFoodAvailable()
            InBloom -> true
        }
}
