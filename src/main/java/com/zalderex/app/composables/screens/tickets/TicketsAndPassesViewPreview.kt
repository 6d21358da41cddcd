package com.zalderex.app.composables.screens.tickets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.mock.ContextsPreview

@Preview(showBackground = true)
@Composable
fun TicketsAndPassesViewPreview() {
    // The view reads LocalNav and localUser, provided here through ContextsPreview.
    ContextsPreview {
        TicketsAndPassesView()
    }
}
