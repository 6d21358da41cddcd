/*
 * Where an alert appeared, with lowercase or camel-case names such as "inApp" for analytics.
 */
package com.zalderex.app.service

enum class AnalyticsAlertType {
    Background,
    InApp;

    val nameForAnalytics: String
        get() = when (this) {
            Background -> "background"
            InApp -> "inApp"
        }
}
