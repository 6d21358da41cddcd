/*
 * Previews the explore destination module, built from a default ContentModule, inside the
 * ContextsPreview wrapper.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.ContentModule

//MARK: Preview
@Preview
@Composable
fun ModuleExploreDestinationViewPreview() {
    ContextsPreview {
        ModuleExploreDestinationView(module = ContentModule())
    }
}
