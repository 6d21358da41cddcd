/*
 * Shows the tickets screen, wrapped in ContextsPreview, as an IDE preview drawn on a background.
 */
package com.zalderex.app.composables.screens.tickets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.service.localUser as LocalUser

@Preview(showBackground = true)
@Composable
fun TicketsAndPassesViewPreview() {
    ContextsPreview {
        TicketsAndPassesView()
    }
}
