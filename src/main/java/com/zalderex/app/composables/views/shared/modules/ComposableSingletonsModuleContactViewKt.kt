/*
 * Supplies a composable lambda that renders the first Contact module of the home content through
 * ModuleContactView.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.runtime.Composable
import com.zalderex.app.model.ContentModuleType
import com.zalderex.app.service.localInfo

object ComposableSingletonsModuleContactViewKt {
    /**
     * Throws if index is null or holds no Contact entry.
     */
    val homeContactModule: @Composable () -> Unit = {
        val module = localInfo.current.index!!.homeContent.first { it.type == ContentModuleType.Contact }
        ModuleContactView(module)
    }
}
