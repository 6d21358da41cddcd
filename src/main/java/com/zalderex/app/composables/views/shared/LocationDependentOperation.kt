/*
 * Pairs each location-dependent feature with its Config switch and with the string resources a
 * prompt shows for a given MapState. Text depends on both the operation and the state, while the
 * title depends on the state alone.
 */
package com.zalderex.app.composables.views.shared

import com.dollywood.parkguide.R
import com.zalderex.app.config.Config

enum class LocationDependentOperation {
    directions, myLocation, mobileFood;

    /**
     * Each branch reads Config when called, so the result follows the current configuration rather
     * than anything stored in the enum constant.
     */
    fun isEnabled(): Boolean = when (this) {
        directions -> Config.Map.usesWayfinding
        myLocation -> Config.Map.isLocationUsed()
        mobileFood -> Config.Commerce.isFoodEnabled()
    }

    /**
     * Only Error asks for a settings link; every other state returns false.
     */
    fun showSettings(status: MapState): Boolean = status == MapState.Error

    /**
     * States not named below, such as InProperty, fall to else and yield R.string.empty.
     */
    fun text(status: MapState): Int = when (status) {
        MapState.Error -> when (this) {
            directions -> R.string.explore_directions_out_text
            myLocation -> R.string.explore_location_unauthorized_text
            mobileFood -> R.string.food_location_unauthorized_text
        }
        MapState.Idle -> when (this) {
            directions -> R.string.explore_directions_coordinate_text
            myLocation -> R.string.explore_location_coordinate_text
            mobileFood -> R.string.food_location_coordinate_text
        }
        MapState.Loading -> when (this) {
            // directions shows the same out text under Loading as under Error.
            directions -> R.string.explore_directions_out_text
            myLocation -> R.string.explore_location_out_text
            mobileFood -> R.string.food_location_out_text
        }
        else -> R.string.empty
    }

    /**
     * The operation is ignored here: myLocation and mobileFood in Idle both get
     * explore_location_coordinate_title.
     */
    fun title(status: MapState): Int = when (status) {
        is MapState.InProperty -> R.string.empty
        MapState.Error -> R.string.explore_location_unauthorized_title
        MapState.Idle -> R.string.explore_location_coordinate_title
        MapState.Loading -> R.string.explore_location_out_title
    }
}
