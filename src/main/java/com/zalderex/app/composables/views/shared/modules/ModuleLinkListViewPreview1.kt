/*
 * Shows the link-list module in the IDE preview by calling homeLinkListModule, wrapped in
 * ContextsPreview, for design-time rendering.
 */
package com.zalderex.app.composables.views.shared.modules

import com.zalderex.app.composables.views.shared.modules.ComposableSingletonsModuleLinkListViewKt.homeLinkListModule as linkListModule

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.mock.ContextsPreview

@Preview
@Composable
fun ModuleLinkListViewPreview() {
    ContextsPreview {
        linkListModule()
    }
}
