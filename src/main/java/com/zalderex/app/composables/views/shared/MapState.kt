package com.zalderex.app.composables.views.shared

import android.location.Location

/**
 * Only InProperty carries data; the other states are singletons.
 */
sealed class MapState {
    data class InProperty(val coordinate: Location) : MapState()
    object Idle: MapState()
    object Loading: MapState()
    object Error: MapState()
}
