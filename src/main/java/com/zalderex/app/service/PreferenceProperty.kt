package com.zalderex.app.service

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.reflect.KProperty

/**
 * A  [MutableState] property that wraps a preferences key that represents a single data type.
 *
 * The value is loaded from the preferences on first read; setting it updates the state and stores the value.
 */
class PreferenceProperty<T>(private val type: Class<T>, private val key: String) {
    companion object {
        /** The shared preferences instance which can load and save values from the underlying data stores. */
        private val preferences = ServiceLocator.sessionService.preferences
    }

    private var state: MutableState<T?> = mutableStateOf(null)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        // Once a non-null value is cached, later changes to the key from elsewhere are not seen.
        if (state.value == null) {
            preferences.getObject(key, type)?.let {
                state = mutableStateOf(it)
            }
        }
        return state.value
    }

    /**
     * Setting null makes the next read load from the preferences again, because a null state
     * counts as not yet loaded.
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        state.value = value
        preferences[key] = value
    }
}
