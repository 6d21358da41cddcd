package com.zalderex.app.service

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Defines the modules of services accessible to modules and composables. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppServices {
    /** User authentication and user related data accessor services. */
    val userManager: UserManager

    /** Information on the application. */
    val info: Info

    /** Accessor to commerce services. */
    val commerceManager: CommerceManager

    /** Position related management. */
    val position: PositionManager

    /** Access to the preference data store. */
    val preferences: Preferences
}
