package com.zalderex.app.model.api

import com.zalderex.app.composables.views.components.forms.ListFieldSource
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.CountryEndpoint

data class Country(
    var id: Int = 0,
    var name: String? = null,
    var abbreviation: String? = null,
    var hasStates: Boolean = false
) : ListFieldSource {
    override val listTitle: String get() = name ?: ""

    override val listSelectedTitle: String get() = name ?: abbreviation ?: ""

    override val listValue: String get() = id.toString()

    companion object {
        private var all: List<Country>? = null

        /**
         * The countries of the commerce API, fetched once and then kept; a failed call is tried
         * again next time.
         */
        suspend fun getCountries(): List<Country> {
            all?.let { return it }
            val res = CountryEndpoint().callAsync()
            if (res is ApiResult.ApiSuccess) {
                all = res.value
            }
            return all ?: listOf()
        }

        /**
         * The loaded country with this id (as the form holds it, a string); null when unknown.
         */
        fun fromId(id: String): Country? = all?.firstOrNull { it.id.toString() == id }
    }
}
