/*
 * Renders the first LinkList module of the home content, calling ModuleLinkListView through its
 * lowercase import alias.
 */
package com.zalderex.app.composables.views.shared.modules

import com.zalderex.app.composables.views.shared.modules.ModuleLinkListView as moduleLinkListView

import androidx.compose.runtime.Composable
import com.zalderex.app.model.ContentModuleType
import com.zalderex.app.service.localInfo

object ComposableSingletonsModuleLinkListViewKt {
    /**
     * Throws if index is null or no LinkList entry exists; later matches are ignored.
     */
    val homeLinkListModule: @Composable () -> Unit = {
        val module = localInfo.current.index!!.homeContent.first { it.type == ContentModuleType.LinkList }
        moduleLinkListView(module)
    }
}
