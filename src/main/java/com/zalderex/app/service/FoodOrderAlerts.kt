/*
 * Shares the list of food order alerts stored under the foodAlerts key and a lazily obtained
 * system alarm manager.
 */
package com.zalderex.app.service

import android.app.AlarmManager
import android.content.Context
import com.zalderex.app.application.HFEApp

object FoodOrderAlerts {
    val alerts = PreferenceList<FoodOrderAlert>("foodAlerts", FoodOrderAlert::class.java)
    val alarmManager: AlarmManager by lazy {
        HFEApp.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }
}
