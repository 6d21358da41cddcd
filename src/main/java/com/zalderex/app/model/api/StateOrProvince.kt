/*
 * Represents a state or province as a list field option, and keeps a shared cached list that
 * getStates fills from the endpoint when first needed.
 */
package com.zalderex.app.model.api

import com.fasterxml.jackson.core.type.TypeReference
import com.zalderex.app.composables.views.components.forms.ListFieldSource
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.GetStateProvincesEndpoint

data class StateOrProvince(
    var id : Int,
    var name : String? = null,
    var abbreviation : String? = null,
    var countryId : Int,
    var requireLocationAcknowledgement : Boolean
): ListFieldSource{
    override val listTitle: String
        get() = name ?: ""

    override val listSelectedTitle: String
        get() = abbreviation ?: name ?: ""

    override val listValue: String
        get() = id.toString()

    companion object {
        // Renames the getter so it does not clash on the JVM with the explicit getAll function.
        @get:JvmName("allStates")
        var all: List<StateOrProvince>? = null
            private set
        fun setAll(new: List<StateOrProvince>) {
            all = new
        }

        fun getAll(): List<StateOrProvince>? {
            return all
        }

        // Returns the cached list if present, otherwise fetches and caches it
        suspend fun getStates(): List<StateOrProvince> {
            // Any stored list, even an empty one, skips the network call.
            if (all != null) return all!!

            val endpoint = GetStateProvincesEndpoint()
            val res = endpoint.callAsyncDirectObject<List<StateOrProvince>>(object : TypeReference<List<StateOrProvince>>() {})
            if (res is ApiResult.ApiSuccess) {
                setAll(res.value)
            }

            // A failed call caches nothing, so an empty list is returned and the next call fetches
            // again.
            return all ?: listOf()
        }

    }
}
