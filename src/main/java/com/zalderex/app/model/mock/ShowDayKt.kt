/*
 * Reads the raw mock_shows JSON resource as text, parses it into ShowDay objects with the shared
 * Jackson mapper, then has each one fetch its activities from the mock Index before returning the
 * list.
 */
package com.zalderex.app.model.mock

import android.content.Context
import com.dollywood.parkguide.R
import com.fasterxml.jackson.core.type.TypeReference
import com.zalderex.app.application.HFEApp
import com.zalderex.app.extensions.hfeApiMapper
import com.zalderex.app.model.Index
import com.zalderex.app.model.ShowDay

fun ShowDay.Companion.mock(context: Context): List<ShowDay> {
    // Make the given context the app-wide one before loading the mock data
    HFEApp.context = context
    val jsonString = context.resources.openRawResource(R.raw.mock_shows).bufferedReader().use { it.readText() }

    val data = hfeApiMapper.readValue(jsonString, object : TypeReference<List<ShowDay>>() {})
    val index = Index.mock(context)
    // Runs only after parsing, so every ShowDay resolves against one Index built from the same
    // context; an empty JSON array skips this and returns an empty list.
    data.forEach { it.fetchActivities(index) }
    return data
}
