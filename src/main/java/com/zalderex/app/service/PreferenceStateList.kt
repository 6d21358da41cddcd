package com.zalderex.app.service

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zalderex.app.extensions.mutableStateListOfFromList
import kotlin.reflect.KProperty

/**
 * A property delegate that wraps a preferences key that represents a collection of data.  In this case we are managing
 * the state of the list.
 *
 * The underlying store is a single key in the preferences.
 */
class PreferenceStateList<T : Any>(type: Class<T>, private val key: String) {
    companion object {
        /** The shared preferences instance which can load and save values from the underlying data stores. */
        private val preferences = ServiceLocator.sessionService.preferences
    }

    /** Stored list of items, empty when the key does not exist in the preferences */
    private val items = preferences[type, key]?.mutableStateListOfFromList() ?: mutableStateListOf()

    /**
     * Returns a copy, so edits to the returned list are neither stored nor reflected in [items];
     * assign a list to persist it.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): MutableList<T> = items.toMutableList()
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: List<T>?) {
        // Stores first, then refreshes [items]; a null value leaves [items] empty.
        preferences[key] = value
        items.clear()
        value?.let { items.addAll(it) }
    }
}
