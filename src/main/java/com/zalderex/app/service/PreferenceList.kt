package com.zalderex.app.service

import java.util.function.Predicate

/**
 * A [MutableList] that wraps a preferences key that represents a collection of data.
 *
 * This is just a [MutableList] wrapper, the underlying store is a single key in the preferences.
 */
class PreferenceList<Value: Any>(val key: String, type: Class<Value>, val onChanged: (() -> Unit)? = null): MutableList<Value> {
    /**
     * Shared by all instances and resolved when the class is first used, so the Hilt graph must be
     * ready before any list is created.
     */
    companion object {
        /** The shared preferences instance which can load and save values from the underlying data stores. */
        private val preferences = ServiceLocator.sessionService.preferences
    }

    /** Stored list of items, empty when the key does not exist in the preferences */
    private val items = preferences[type, key]?.toMutableList() ?: mutableListOf()

    override val size: Int
        get() = items.size

    override fun addAll(elements: Collection<Value>): Boolean = items.addAll(elements).also { save() }
    override fun add(element: Value) = items.add(element).also { save() }
    override fun add(index: Int, element: Value) { items.add(index, element); save() }
    override fun addAll(index: Int, elements: Collection<Value>): Boolean = items.addAll(index, elements).also { save() }

    override fun clear() {
        items.clear()
        save()
    }

    override fun contains(element: Value): Boolean = items.contains(element)
    override fun containsAll(elements: Collection<Value>): Boolean = items.containsAll(elements)

    /** Store changes to the preferences and notify [onChanged]. */
    fun save() {
        // The whole list is rewritten under one key on every save, and the store is written before
        // [onChanged] runs so a listener reading the preferences sees the new list.
        preferences[key] = items
        onChanged?.invoke()
    }

    override fun get(index: Int): Value = items[index]
    override fun indexOf(element: Value): Int = items.indexOf(element)

    override fun isEmpty(): Boolean = items.isEmpty()

    override fun iterator(): MutableIterator<Value> = items.iterator()

    override fun lastIndexOf(element: Value): Int = items.lastIndexOf(element)

    override fun listIterator(): MutableListIterator<Value> = items.listIterator()

    /**
     * `also` saves even when nothing matched, so a miss still rewrites the key and notifies
     * [onChanged].
     */
    override fun remove(element: Value): Boolean = items.remove(element).also { save() }

    override fun removeAll(elements: Collection<Value>): Boolean = items.removeAll(elements).also { save() }
    override fun removeIf(filter: Predicate<in Value>): Boolean = items.removeIf(filter).also { save() }
    override fun retainAll(elements: Collection<Value>): Boolean = items.retainAll(elements).also { save() }
    override fun set(index: Int, element: Value): Value = items.set(index, element).also { save() }

    override fun listIterator(index: Int): MutableListIterator<Value> = items.listIterator(index)
    override fun removeAt(index: Int): Value = items.removeAt(index).also { save() }
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<Value> = items.subList(fromIndex, toIndex)
}
