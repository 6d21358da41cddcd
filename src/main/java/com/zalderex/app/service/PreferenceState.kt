package com.zalderex.app.service

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.reflect.KProperty

/**
 * A property that wraps a preferences key that represents a single data type.
 *
 * The value is loaded from the preferences on first read and falls back to [defaultValue] when it is missing.
 */
class PreferenceState<T>(private val type: Class<T>, private val defaultValue: T, private val key: String) {
    companion object {
        /** The shared preferences instance which can load and save values from the underlying data stores. */
        private val preferences = ServiceLocator.sessionService.preferences
    }

    private var state: MutableState<T?> = mutableStateOf(null)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Preferences are read only while nothing is cached, so when nothing is stored every read
        // tries again.
        if (state.value == null) {
            preferences.getObject(key, type)?.let {
                state = mutableStateOf(it)
            }
        }
        // A missing stored value yields [defaultValue] without storing it.
        return state.value ?: defaultValue
    }

    /** Stores the value and updates the state. */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        state.value = value
        preferences[key] = value
    }
}
