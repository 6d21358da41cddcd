/*
 * Supplies a composable lambda that renders the first Callout module of the home content through
 * ModuleCalloutView.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.runtime.Composable
import com.zalderex.app.model.ContentModuleType
import com.zalderex.app.service.localInfo

object ComposableSingletonsModuleCalloutViewKt {
    /**
     * Throws if index is null or holds no Callout entry.
     */
    val homeCalloutModule: @Composable () -> Unit = {
        val module = localInfo.current.index!!.homeContent.first { it.type == ContentModuleType.Callout }
        ModuleCalloutView(module)
    }
}
