/*
 * Collects a URI's query parameters into a name-to-value map.
 */
package com.zalderex.app.extensions

import android.net.Uri

inline val Uri.queryAsMap: Map<String, String>
    get() {
        val map = mutableMapOf<String, String>()

        for (name in queryParameterNames) {
            // For a repeated name, getQueryParameter yields only its first value.
            val value = getQueryParameter(name as String) as String
            map[name] = value
        }

        return map
    }
