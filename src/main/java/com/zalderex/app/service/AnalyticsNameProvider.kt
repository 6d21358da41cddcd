/*
 * Lets a type supply the name under which it is reported to analytics.
 */
package com.zalderex.app.service

interface AnalyticsNameProvider {
    val nameForAnalytics: String
}
