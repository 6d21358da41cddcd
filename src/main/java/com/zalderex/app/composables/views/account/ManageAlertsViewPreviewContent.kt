/*
 * Preview entry point that renders the manage alerts view with no arguments.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.runtime.Composable

private class ManageAlertsViewPreviewContent {
    @Composable operator fun invoke() {
        ManageAlertsView()
    }
}
