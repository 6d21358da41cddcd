/*
 * Wraps one private SharedPreferences file. Booleans go through Flag objects backed by Compose
 * state, while objects, lists and maps are stored as JSON strings. Reads that find no key or fail
 * to decode return null instead of throwing. Every write takes a fresh editor and calls apply(),
 * so it reaches disk asynchronously but later reads see it at once.
 */
package com.zalderex.app.service

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import com.zalderex.app.extensions.hfeApiMapper
import com.zalderex.app.extensions.tryOrNull
import com.zalderex.app.model.FeedbackObject
import java.time.ZonedDateTime
import java.util.Date

/**
 * The app's preference store: one SharedPreferences file, objects kept as JSON through
 * [hfeApiMapper].
 */
class Preferences(context: Context) {
    /**
     * The file is named after the package plus "_preferences" and opened in private mode.
     */
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /** A new editor each time; callers apply it. */
    val editor: SharedPreferences.Editor
        get() = sharedPreferences.edit()

    /** A stored flag read as Compose state; assigning it stores it too. */
    inner class Flag(private val key: String) {
        // Read from storage once, when the Flag is built; after that the state changes only
        // through value.
        private val state = mutableStateOf(sharedPreferences.getBoolean(key, false))
        var value: Boolean
            get() = state.value
            set(newValue) {
                // Sets the state first, so readers recompose, then stores the stored copy.
                state.value = newValue
                editor.putBoolean(key, newValue).apply()
            }
    }

    val onboardingComplete = Flag(PreferencesKeys.ShowedOnboarding.value)
    val feedbackModuleShown = Flag(PreferencesKeys.FeedbackModulePreference.value)

    /** Time of the last POI feedback marked shown, so views reading it recompose. */
    val feedbackShownDate = mutableLongStateOf(0L)

    fun setFeedbackShown(feedback: FeedbackObject) {
        val now = Date().time
        // Uses one key per feedback, the prefix plus its analytics value, and stores epoch
        // milliseconds there.
        editor.putLong("showedPOIFeedback" + feedback.analytics, now).apply()
        feedbackShownDate.longValue = now
    }

    fun setString(key: String, value: String?) {
        editor.putString(key, value).apply()
    }

    /**
     * Expects an ISO zoned date-time string. It gives null when the key is missing or the text
     * does not parse.
     */
    fun getDate(key: String): ZonedDateTime? =
        sharedPreferences.getString(key, null)?.let { tryOrNull { ZonedDateTime.parse(it) } }

    /**
     * Null when the key is missing or its JSON does not decode to the given type.
     */
    fun <T> getObject(key: String, type: Class<T>): T? =
        sharedPreferences.getString(key, null)?.let { tryOrNull { hfeApiMapper.readValue(it, type) } }

    /** Stores the value as JSON, or removes the key for null. */
    operator fun set(key: String, value: Any?) {
        // Removing the key makes later reads return null, the same as for a key that was never
        // set.
        if (value == null) editor.remove(key).apply()
        else setString(key, hfeApiMapper.writeValueAsString(value))
    }

    operator fun <T> get(type: Class<T>, key: String): List<T>? =
        sharedPreferences.getString(key, null)?.let {
            // Builds the type List<type> at runtime, because the erased T alone cannot tell the
            // mapper the element class.
            tryOrNull { hfeApiMapper.readValue<List<T>>(it, hfeApiMapper.typeFactory.constructCollectionType(List::class.java, type)) }
        }

    fun <K, V> getMap(key: String, keyType: Class<K>, valueType: Class<V>): MutableMap<K, V>? =
        sharedPreferences.getString(key, null)?.let {
            // Decodes into a LinkedHashMap, so the entries keep the order they were stored in.
            tryOrNull { hfeApiMapper.readValue<MutableMap<K, V>>(it, hfeApiMapper.typeFactory.constructMapType(LinkedHashMap::class.java, keyType, valueType)) }
        }

    /**
     * setMap, saveList and saveObject each store their value as JSON through set.
     */
    fun setMap(key: String, map: Map<*, *>) = set(key, map)

    fun saveList(key: String, list: List<*>) = set(key, list)

    fun saveObject(value: Any, key: String) = set(key, value)
}
