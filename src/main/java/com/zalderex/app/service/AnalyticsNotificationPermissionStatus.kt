package com.zalderex.app.service

/**
 * Whether notifications are authorized for this application.
 */
enum class AnalyticsNotificationPermissionStatus(val rawValue: String) {
    /**
     * rawValue is lowercase, so it differs from the enum constant's name.
     */
    Granted("granted"),
    Denied("denied")
}
