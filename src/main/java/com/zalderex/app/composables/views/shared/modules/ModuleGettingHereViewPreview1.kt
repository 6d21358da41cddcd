/*
 * Shows the getting-here module in the IDE preview by calling homeGettingHereModule inside
 * ContextsPreview.
 */
package com.zalderex.app.composables.views.shared.modules

import com.zalderex.app.composables.views.shared.modules.ComposableSingletonsModuleGettingHereViewKt.homeGettingHereModule as gettingHereModule

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.mock.ContextsPreview

@Preview
@Composable
fun ModuleGettingHereViewPreview() {
    ContextsPreview {
        gettingHereModule()
    }
}
