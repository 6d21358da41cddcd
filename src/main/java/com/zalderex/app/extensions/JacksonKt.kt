/*
 * Holds one shared Jackson mapper and helpers that read objects back from Bundle or
 * SavedStateHandle string entries. Every helper goes through hfeApiMapper, so its lenient handling
 * of unknown fields and enums and its custom ZonedDateTime handling apply to every read. Entries
 * are read either as plain JSON or as URL-safe Base64 of JSON, and the reader chosen must match
 * the format of the stored string.
 */
package com.zalderex.app.extensions

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.zalderex.app.config.Config
import java.time.ZonedDateTime
import java.util.Base64

/**
 * Built on first access and shared afterward; the settings below apply to every read and write
 * through it.
 */
val hfeApiMapper: ObjectMapper by lazy {
    jacksonObjectMapper().apply {
        this.setTimeZone(Config.Region.timeZone)
        // Unknown JSON fields are ignored, unrecognized enum text becomes null, and a null for a
        // primitive takes its default instead of failing.
        this.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        this.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)
        this.configure(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES, false)
        this.enable(MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS)
        this.propertyNamingStrategy = PropertyNamingStrategy.LOWER_CAMEL_CASE
        this.registerModule(
            SimpleModule().apply {
                // ZonedDateTime values go through the custom serializer and deserializer instead
                // of Jackson's defaults.
                this.addSerializer(ZonedDateTime::class.java, DateTimeWithZoneSerializer())
                this.addDeserializer(ZonedDateTime::class.java, DateTimeWithZoneDeserializer())
            }
        )
        this.registerKotlinModule()
    }
}

/**
 * Converts any object through the mapper into a String-keyed map, so the naming and date rules
 * above decide its keys and values; nested objects come back as maps or lists.
 */
fun Any.toMap(): Map<String, Any> {
    return hfeApiMapper.convertValue(
        this,
        hfeApiMapper.typeFactory.constructMapType(
            Map::class.java,
            String::class.java,
            Any::class.java
        )
    )
}

// the stored value is URL-safe Base64 encoded JSON
fun <T> Bundle.getBase64EncodedObject(key: String, type: Class<T>): T? {
    // Gives null when the key is absent; malformed Base64 throws IllegalArgumentException and bad
    // JSON throws from readValue, and neither is caught here.
    return getString(key)?.let {
        hfeApiMapper.readValue(Base64.getUrlDecoder().decode(it), type)
    }
}

/**
 * Same decoding as the Bundle version, reading a String entry from the handle.
 */
fun <T> SavedStateHandle.getBase64EncodedObject(key: String, type: Class<T>): T? {
    return get<String>(key)?.let {
        hfeApiMapper.readValue(Base64.getUrlDecoder().decode(it), type)
    }
}

/**
 * Reads the entry as plain JSON text, not Base64; gives null when the key is absent.
 */
fun <T> Bundle.getObject(key: String, type: Class<T>): T? {
    return getString(key)?.let {
        hfeApiMapper.readValue(it, type)
    }
}

fun <T> SavedStateHandle.getObject(key: String, type: Class<T>): T? {
    return get<String>(key)?.let {
        hfeApiMapper.readValue(it, type)
    }
}
