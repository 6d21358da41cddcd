/*
 * Renders a ContextsPreview wrapper with an empty content block.
 */
package com.zalderex.app.composables.views.components

import androidx.compose.runtime.Composable
import com.zalderex.app.mock.ContextsPreview

@Composable
fun SheetAlertPreview() {
    ContextsPreview {
    }
}
