/*
 * Whether a filter wants users inside or outside its geofences, read from "in" and "out" in JSON.
 */
package com.zalderex.app.model

import com.fasterxml.jackson.annotation.JsonProperty

enum class ContentFilterGeofenced {
    @JsonProperty("in") InGeofence,
    @JsonProperty("out") OutOfGeofence
}
