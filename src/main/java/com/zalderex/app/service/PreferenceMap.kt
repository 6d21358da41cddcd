package com.zalderex.app.service


/**
 * A [MutableMap] that wraps a preferences key that represents a collection of data.
 *
 * This is just a [MutableMap] wrapper and the data is stored all in one key in the preferences
 * instead of multiple keys to store a collection.
 */
class PreferenceMap<Key: Any, Value: Any>(private val key: String, keyType: Class<Key>, valueType: Class<Value>, private val onChanged: (() -> Unit)? = null): MutableMap<Key, Value> {
    companion object {
        /** The shared preferences instance which can load and save values from the underlying data stores. */
        private val preferences = ServiceLocator.sessionService.preferences
    }

    /** Stored entries, empty when the key does not exist in the preferences */
    private val map: MutableMap<Key, Value> = preferences.getMap(key, keyType, valueType) ?: mutableMapOf()

    /** Store changes to the preferences and notify [onChanged]. */
    private fun save() {
        // The store is written before [onChanged] runs, so a listener reading the preferences sees
        // the new map.
        preferences.setMap(key, map)
        onChanged?.invoke()
    }

    //region -- Map Implementation --
    override val size: Int
        get() = map.size

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override fun clear() {
        map.clear()
        save()
    }

    override fun containsKey(key: Key): Boolean {
        return map.containsKey(key)
    }

    override fun containsValue(value: Value): Boolean {
        return map.containsValue(value)
    }

    override val entries: MutableSet<MutableMap.MutableEntry<Key, Value>>
        get() = map.entries

    override fun get(key: Key): Value? {
        return map[key]
    }

    override val keys: MutableSet<Key>
        get() = map.keys

    override fun put(key: Key, value: Value): Value? {
        // Returns the previous value and saves even when the value is unchanged.
        return map.put(key, value).also {
            save()
        }
    }

    override fun putAll(from: Map<out Key, Value>) {
        map.putAll(from).also {
            save()
        }
    }

    /**
     * Saves and notifies even when the key already existed and nothing changed.
     */
    override fun putIfAbsent(key: Key, value: Value): Value? {
        return map.putIfAbsent(key, value).also {
            save()
        }
    }

    override fun remove(key: Key): Value? {
        return map.remove(key).also {
            save()
        }
    }

    override val values: MutableCollection<Value>
        get() = map.values
    //endregion
}
