/*
 * Lists the routing methods, each with a raw string key, a speed and an icon. fromRawValue maps a
 * stored string back to its entry.
 */
package com.zalderex.app.config

import com.mikepenz.iconics.typeface.IIcon
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularP
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularW

enum class RoutingMethod(val rawValue: String) {
    accessible("accessible"),
    walking("walking"),
    biking("biking");

    companion object {
        /**
         * Matching is exact, so unknown or differently cased strings return null.
         */
        fun fromRawValue(rawValue: String) =
            entries.firstOrNull { it.rawValue == rawValue }
    }

    /**
     * Relative speeds: for example, biking at 3.5 is 2.5 times walking at 1.4.
     */
    val speed: Double
        get() = when (this) {
            accessible -> 1.0
            walking -> 1.4
            biking -> 3.5
        }

    val icon: IIcon
        get() = when (this) {
            accessible -> FontAwesomeRegularW.Icon.wheelchair
            walking -> FontAwesomeRegularP.Icon.personWalking
            biking -> FontAwesomeRegularP.Icon.personBiking
        }
}
