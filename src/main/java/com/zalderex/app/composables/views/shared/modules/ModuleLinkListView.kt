/*
 * Hands the module's first content list to LinkGroupView with the module, and draws nothing when
 * there is no list.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.runtime.Composable
import com.zalderex.app.composables.views.shared.LinkGroupView
import com.zalderex.app.model.ContentModule

@Composable
fun ModuleLinkListView(module: ContentModule) {
    module.contentLists?.getOrNull(0)?.let { list -> LinkGroupView(list, module) }
}
