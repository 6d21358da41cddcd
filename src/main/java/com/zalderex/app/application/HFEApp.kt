package com.zalderex.app.application

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.g_2
import com.zalderex.app.service.PreferencesKeys
import com.zalderex.app.service.ServiceLocator
import com.zalderex.app.service.UserManager
import java.io.IOException
import java.util.Date

class HFEApp : ic.n_2() {

    @SuppressLint("StaticFieldLeak")
    companion object {
        lateinit var context: Context
    }

    // region Android
    override fun onCreate() {
        super.onCreate()
        // Assigned first so code run later in onCreate can reach the context.
        HFEApp.context = this

        // An IOException here is only printed, and startup continues.
        try {
            synchronized(k6.a_2::class.java) {
                k6.a_2.c(this, g_2())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        UserManager.initialize()

        // Register the lifecycle callback
        registerActivityLifecycleCallbacks(ic.a_2(this))

        val sessionServ = ServiceLocator.getSessionService()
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
