/*
 * Application entry point. It stores itself as a global context, sets up the Reservoir cache with
 * Gson, initialises UserManager, registers activity lifecycle callbacks, and records the first-run
 * install time in preferences.
 */
package com.zalderex.app.application

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.anupcowkur.reservoir.Reservoir
import com.google.gson.Gson
import com.zalderex.app.service.PreferencesKeys
import com.zalderex.app.service.ServiceLocator
import com.zalderex.app.service.UserManager
import java.io.IOException
import dagger.hilt.android.HiltAndroidApp
import java.util.Date

@HiltAndroidApp(Application::class)
class HFEApp : Hilt_HFEApp() {

    @SuppressLint("StaticFieldLeak")
    companion object {
        lateinit var context: Context
    }

    // region Android
    override fun onCreate() {
        super.onCreate()
        HFEApp.context = this

        try {
            synchronized(Reservoir::class.java) {
                Reservoir.init(this, Gson())
            }
        } catch (e: IOException) {
            // An IOException from Reservoir.init is only printed, and startup carries on.
            e.printStackTrace()
        }

        UserManager.initialize()

        // Register the lifecycle callback
        registerActivityLifecycleCallbacks(ic.AppActivityCallbacks(this))

        val sessionServ = ServiceLocator.sessionService
        //Set init date
        if (sessionServ.preferences.sharedPreferences.getInt(PreferencesKeys.InstallTimestamp.value, 0) == 0) {
            val editor = sessionServ.preferences.editor
            editor.putInt(
                PreferencesKeys.InstallTimestamp.value,
                (Date().time / 1000).toInt()
            )
            editor.apply()
        }

    }

}
