/*
 * Provides app-wide services to Hilt's singleton component. Info, PositionManager and Preferences
 * are each built once and kept for the app's life, the last two from the application context. The
 * other providers hand back Kotlin objects that are already single instances, so they need no
 * scope.
 */
package com.zalderex.app.service

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Hands the app-wide services to activities, view models and [AppServices]. */
@Module
@InstallIn(SingletonComponent::class)
object ServicesModule {
    @Provides
    @Singleton
    fun info(): Info = Info()

    /**
     * The application context, not an activity's, so the one instance can outlive every activity
     * that uses it.
     */
    @Provides
    @Singleton
    fun position(@ApplicationContext context: Context): PositionManager = PositionManager(context)

    @Provides
    @Singleton
    fun preferences(@ApplicationContext context: Context): Preferences = Preferences(context)

    /**
     * Unscoped, yet every injection gets the same object, since UserManager is itself a single
     * instance.
     */
    @Provides
    fun userManager(): UserManager = UserManager

    @Provides
    fun commerceManager(): CommerceManager = CommerceManager

    @Provides
    fun sessionStateHolder(): SessionStateHolder = SessionStateHolder

    @Provides
    fun waitTimeAlertManager(): WaitTimeAlertManager = WaitTimeAlertManager

    @Provides
    fun scheduleAlertManager(): ScheduleAlertManager = ScheduleAlertManager

    @Provides
    fun myListsManager(): MyListsManager = MyListsManager

    @Provides
    fun scavengerHuntManager(): ScavengerHuntManager = ScavengerHuntManager
}
