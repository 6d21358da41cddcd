package com.zalderex.app.service

import com.zalderex.app.application.HFEApp

/**
 * Holds the preference key and default for the biometrics enabled setting.
 */
class BiometricsSettings {
    companion object {
        /** The shared preferences instance which can load and save values from the underlying data stores. */
        private val preferences = HFEApp.context.appServices.preferences
    }

    /**
     * Renaming this key loses values already stored under it.
     */
    private val key = "biometricsEnabled"
    /**
     * Fallback when nothing is stored, so biometrics start disabled.
     */
    private val defaultEnabled = false

    /** Cached biometric enabled state */
    var enabled: Boolean? = null
}
