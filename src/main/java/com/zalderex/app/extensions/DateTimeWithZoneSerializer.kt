/*
 * Jackson serializer that writes a ZonedDateTime as a string through asZonedDateTimeWithTimeZone,
 * or writes a JSON null when the value is null.
 */
package com.zalderex.app.extensions

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import java.time.ZonedDateTime

class DateTimeWithZoneSerializer : JsonSerializer<ZonedDateTime>() {
    override fun serialize(time: ZonedDateTime?, generator: JsonGenerator?, provider: SerializerProvider?) {
        // When the generator is null, neither branch writes anything.
        if (time != null)
            generator?.writeString(time.asZonedDateTimeWithTimeZone)
        else
            generator?.writeNull()
    }
}
