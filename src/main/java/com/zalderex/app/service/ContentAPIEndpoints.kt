/*
 * Builds the full content API URL for each endpoint. It joins the configured content base URL, a
 * base path for each endpoint and a suffix, which for most endpoints is the configured site ID.
 */
package com.zalderex.app.service

import com.zalderex.app.config.Config

enum class ContentAPIEndpoints {
    Index,
    Shows,
    Media,
    ScavengerHunts,
    MenuItems,
    ;

    private fun getBasePath(): String = when(this) {
        Shows -> "/api/park/"
        Index -> "/api/destination/"
        Media -> "/api/mobilemedia/mediabysite/"
        ScavengerHunts -> "/api/scavenger/huntsbysite/"
        MenuItems -> "/api/menus/menuitemsbysite/"
    }

    private fun getEndpoint(): String {
        val siteId = Config.API.siteId

        return when(this) {
            // Shows is the only endpoint whose path leaves out the site ID.
            Shows -> getBasePath() + "dailyschedulebytime"
            Index -> getBasePath() + "activitiesbysite/$siteId"
            Media -> getBasePath() + siteId
            ScavengerHunts -> getBasePath() + siteId
            MenuItems -> getBasePath() + siteId
        }
    }

    val url: String get() {
        val siteId = Config.API.siteId
        val endpoint = getEndpoint()

        return Config.API.contentBaseUrl + endpoint
    }
}
