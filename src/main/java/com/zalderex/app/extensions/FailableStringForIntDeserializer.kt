/*
 * Jackson deserializer that reads a field's text as an Int and yields null instead of failing when
 * it doesn't parse.
 */
package com.zalderex.app.extensions

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer

class FailableStringForIntDeserializer : JsonDeserializer<Int?>() {
    override fun deserialize(parser: JsonParser, context: DeserializationContext): Int? {
        // Surrounding whitespace is trimmed first, so " 42 " gives 42, while "4.2" or "abc" throw
        // inside tryOrNull and become null.
        return tryOrNull {
            parser.text.trim().toInt()
        }
    }
}
