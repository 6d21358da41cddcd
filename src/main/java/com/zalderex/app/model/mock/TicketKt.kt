/*
 * Reads the raw mock_tickets JSON resource as text and parses it into a list of Ticket with the
 * shared Jackson mapper; no further step runs on the result.
 */
package com.zalderex.app.model.mock

import android.content.Context
import com.dollywood.parkguide.R
import com.fasterxml.jackson.core.type.TypeReference
import com.zalderex.app.application.HFEApp
import com.zalderex.app.extensions.hfeApiMapper
import com.zalderex.app.model.api.Ticket

fun Ticket.Companion.mock(context: Context): List<Ticket> {
    // Make the given context the app-wide one before loading the mock data
    HFEApp.context = context
    val jsonString = context.resources.openRawResource(R.raw.mock_tickets).bufferedReader().use { it.readText() }

    // The anonymous TypeReference keeps the List<Ticket> element type at runtime, which Jackson
    // needs in order to build Ticket objects rather than plain maps.
    val data = hfeApiMapper.readValue(jsonString, object : TypeReference<List<Ticket>>() {})
    return data
}
