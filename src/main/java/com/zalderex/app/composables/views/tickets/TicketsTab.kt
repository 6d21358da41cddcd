/*
 * Lets a tab supply a composable display title and a name for analytics.
 */
package com.zalderex.app.composables.views.tickets

import androidx.compose.runtime.Composable

interface TicketsTab {
    val nameForAnalytics: String

    @Composable
    fun title(): String
}
