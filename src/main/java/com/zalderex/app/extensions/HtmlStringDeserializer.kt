/*
 * Jackson deserializer that trims a field's text and passes it through stripHtml, giving null if
 * any step throws.
 */
package com.zalderex.app.extensions

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer

class HtmlStringDeserializer : JsonDeserializer<String?>() {
    override fun deserialize(parser: JsonParser, context: DeserializationContext): String? {
        return tryOrNull { parser.text.trim().stripHtml() }
    }
}
