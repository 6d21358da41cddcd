/*
 * Jackson deserializer that parses the trimmed JSON text as a Double and gives null for
 * non-numeric text such as "abc" instead of failing.
 */
package com.zalderex.app.extensions

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer

class DoubleAsStringDeserializer : JsonDeserializer<Double?>() {
    override fun deserialize(parser: JsonParser, context: DeserializationContext): Double? {
        return tryOrNull {
            parser.text.trim().toDouble()
        }
    }
}
