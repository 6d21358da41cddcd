package com.zalderex.app.service

import androidx.lifecycle.ViewModel

/**
 * Bundles the shared managers for the UI. Each property is the exact constructor argument, with no
 * copy or wrapper made.
 */
internal class ContextsViewModel(info: Info,
                                 position: PositionManager,
                                 user: UserManager,
                                 preferences: Preferences,
                                 waitTimeAlertsManager: WaitTimeAlertManager,
                                 scheduleAlertManager: ScheduleAlertManager,
                                 listsManager: MyListsManager,
                                 commerceManger: CommerceManager,
                                 scavengerHuntManager: ScavengerHuntManager) : ViewModel() {
    val info = info
    val positionManager = position
    val userManager = user
    val preferences = preferences
    val waitTimeAlertManager = waitTimeAlertsManager
    val scheduleAlertManager = scheduleAlertManager
    val myListsManager = listsManager
    val commerceManager = commerceManger
    val scavengerHuntManager = scavengerHuntManager
}
