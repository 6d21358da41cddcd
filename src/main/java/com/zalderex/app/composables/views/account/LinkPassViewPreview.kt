/*
 * Renders LinkPassView for the Compose preview pane, wrapped in ContextsPreview.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.mock.ContextsPreview

@Preview
@Composable
fun LinkPassViewPreview() {
    ContextsPreview {
        LinkPassView()
    }
}
