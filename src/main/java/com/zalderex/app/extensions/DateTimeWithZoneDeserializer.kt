/*
 * Jackson deserializer that trims the JSON text and converts it to a ZonedDateTime through the
 * asZonedDateTime string extension.
 */
package com.zalderex.app.extensions

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import java.time.ZonedDateTime

class DateTimeWithZoneDeserializer : JsonDeserializer<ZonedDateTime>() {
    override fun deserialize(parser: JsonParser, context: DeserializationContext): ZonedDateTime {
        return parser.text.trim().asZonedDateTime
    }
}
