/*
 * Merges search suggestions across properties and keeps the first occurrence of each string, in
 * property order and then list order. JvmName exposes these extension getters to Java on the class
 * PropertyKt.
 */
@file:JvmName("PropertyKt")

package com.zalderex.app.model

val List<Property>.uniqueSearchSuggestions: List<String>
    get() {
        val uniqueList = mutableListOf<String>()

        forEach { property ->
            property.searchQuerySuggestions.forEach { suggestion ->
                if (!uniqueList.contains(suggestion)) {
                    uniqueList.add(suggestion)
                }
            }
        }

        return uniqueList
    }

val List<Property>.uniqueSearchActivitySuggestions: List<String>
    get() {
        val uniqueList = mutableListOf<String>()

        forEach { property ->
            property.searchActivitySuggestions.forEach { suggestion ->
                if (!uniqueList.contains(suggestion)) {
                    uniqueList.add(suggestion)
                }
            }
        }

        return uniqueList
    }
