/*
 * Exposes three fixed Property objects through a companion extension getter that builds fresh
 * instances on every access; only the third sets shortName.
 */
package com.zalderex.app.model.mock

import com.zalderex.app.model.Property

val Property.Companion.mock: List<Property> get() {
    return listOf(
        Property().apply {
            id = "1234"
            code = "dw"
            name = "Sunridge"
        },
        Property().apply {
            id = "5678"
            code = "dsc"
            name = "Wave Valley"
        },
        Property().apply {
            id = "9012"
            code = "dmr"
            name = "Lakeview Lodge"
            shortName = "Lakeview"
        },
    )
}
