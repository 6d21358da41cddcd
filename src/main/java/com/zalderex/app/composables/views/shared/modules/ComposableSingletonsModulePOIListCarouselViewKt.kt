/*
 * Supplies a composable lambda that renders the first PoiListCarousel module of the home content
 * through ModulePOIListCarouselView.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.runtime.Composable
import com.zalderex.app.model.ContentModuleType
import com.zalderex.app.service.localInfo

object ComposableSingletonsModulePOIListCarouselViewKt {
    /**
     * Throws if index is null or holds no PoiListCarousel entry.
     */
    val homePoiListCarouselModule: @Composable () -> Unit = {
        val module =
            localInfo.current.index!!.homeContent.first { it.type == ContentModuleType.PoiListCarousel }
        ModulePOIListCarouselView(module)
    }
}
