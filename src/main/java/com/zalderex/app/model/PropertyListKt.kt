package com.zalderex.app.model

/**
 * The search suggestions of all the properties, each once.
 */
fun List<Property>.getUniqueSearchSuggestions(): List<String> = flatMap { it.searchQuerySuggestions }.distinct()

fun List<Property>.getUniqueSearchActivitySuggestions(): List<String> = flatMap { it.searchActivitySuggestions }.distinct()
