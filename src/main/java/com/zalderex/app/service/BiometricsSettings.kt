package com.zalderex.app.service

/**
 * Holds the preference key and default for the biometrics enabled setting.
 */
class BiometricsSettings {
    companion object {
        /** The shared preferences instance which can load and save values from the underlying data stores. */
        val preferences = ServiceLocator.sessionService.preferences
    }

    /**
     * Renaming this key loses values already stored under it.
     */
    val key = "biometricsEnabled"
    /**
     * Fallback when nothing is stored, so biometrics start disabled.
     */
    val defaultValue = false

    /** Cached biometric enabled state */
    var cachedValue: Boolean? = null
}
