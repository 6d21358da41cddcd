/*
 * Renders TicketIconView alone in the Compose design preview.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun TicketIconViewPreview() {
    TicketIconView()
}
