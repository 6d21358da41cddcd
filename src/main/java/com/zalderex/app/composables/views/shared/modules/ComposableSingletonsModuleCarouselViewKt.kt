/*
 * Supplies a composable lambda that renders the first Carousel module of the home content through
 * ModuleCarouselView.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.runtime.Composable
import com.zalderex.app.model.ContentModuleType
import com.zalderex.app.service.localInfo

object ComposableSingletonsModuleCarouselViewKt {
    /**
     * Throws if index is null or holds no Carousel entry.
     */
    val homeCarouselModule: @Composable () -> Unit = {
        val module = localInfo.current.index!!.homeContent.first { it.type == ContentModuleType.Carousel }
        ModuleCarouselView(module)
    }
}
