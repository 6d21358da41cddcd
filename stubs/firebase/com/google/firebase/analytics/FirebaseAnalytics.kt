// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): Google's analytics backend is a host these
// machines lack, and the real SDK needs the project's Firebase configuration and the network. Events and user
// properties are written to the log (tag FirebaseAnalytics) and kept for the process.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log
import com.google.firebase.Firebase

class FirebaseAnalytics private constructor() {

    /** The events logged so far, in order, with their parameters. */
    val events = mutableListOf<Pair<String, Bundle?>>()

    /** The current user properties. */
    val userProperties = mutableMapOf<String, String?>()

    fun logEvent(name: String, params: Bundle?) {
        events += name to params
        Log.i(TAG, "event $name $params")
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
        Log.i(TAG, "user property $name = $value")
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val CURRENCY = "currency"
        const val ITEMS = "items"
        const val ITEM_ID = "item_id"
        const val ITEM_LIST_ID = "item_list_id"
        const val ITEM_LIST_NAME = "item_list_name"
        const val ITEM_NAME = "item_name"
        const val ITEM_VARIANT = "item_variant"
        const val PAYMENT_TYPE = "payment_type"
        const val PRICE = "price"
        const val QUANTITY = "quantity"
        const val SCREEN_CLASS = "screen_class"
        const val SCREEN_NAME = "screen_name"
        const val VALUE = "value"
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        internal val instance = FirebaseAnalytics()
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
