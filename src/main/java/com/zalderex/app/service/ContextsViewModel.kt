/*
 * A Hilt-injected view model that exposes the injected info object and managers as public
 * properties, so a single hiltViewModel lookup reaches all of them.
 */
package com.zalderex.app.service

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class ContextsViewModel @Inject constructor(info: Info,
                                 position: PositionManager,
                                 user: UserManager,
                                 preferences: Preferences,
                                 waitTimeAlertsManager: WaitTimeAlertManager,
                                 scheduleAlertManager: ScheduleAlertManager,
                                 listsManager: MyListsManager,
                                 commerceManger: CommerceManager,
                                 scavengerHuntManager: ScavengerHuntManager) : ViewModel() {
    /**
     * Each constructor parameter is exposed again as a val, because plain constructor parameters
     * are not properties and could not be reached outside the constructor.
     */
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
