/*
 * Renders the first GettingHere module of the home content, calling ModuleGettingHereView through
 * its lowercase import alias.
 */
package com.zalderex.app.composables.views.shared.modules

import com.zalderex.app.composables.views.shared.modules.ModuleGettingHereView as moduleGettingHereView

import androidx.compose.runtime.Composable
import com.zalderex.app.model.ContentModuleType
import com.zalderex.app.service.localInfo

object ComposableSingletonsModuleGettingHereViewKt {
    /**
     * Throws if index is null or no GettingHere entry exists; later matches are ignored.
     */
    val homeGettingHereModule: @Composable () -> Unit = {
        val module = localInfo.current.index!!.homeContent.first { it.type == ContentModuleType.GettingHere }
        moduleGettingHereView(module)
    }
}
