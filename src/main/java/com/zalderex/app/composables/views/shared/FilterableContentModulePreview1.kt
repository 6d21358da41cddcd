/*
 * Previews FilterableContentModule with a module picked at random from the preview's home content.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.mock.ContextsPreview

@Preview
@Composable
private fun FilterableContentModulePreview() {
    ContextsPreview {
        // The `!!` throws if the preview context has no index, and random() throws if homeContent
        // is empty. The pick is not remembered, so each recomposition can show a different module.
        val module = com.zalderex.app.service.localInfo.current.index!!.homeContent.random()

        FilterableContentModule(module = module)
    }
}
