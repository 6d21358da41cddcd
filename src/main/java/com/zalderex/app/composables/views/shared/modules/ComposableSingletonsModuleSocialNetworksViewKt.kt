/*
 * Supplies a composable lambda that renders the first SocialNetworks module of the home content
 * through ModuleSocialNetworksView.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.runtime.Composable
import com.zalderex.app.model.ContentModuleType
import com.zalderex.app.service.localInfo

object ComposableSingletonsModuleSocialNetworksViewKt {
    /**
     * Throws if index is null or holds no SocialNetworks entry.
     */
    val homeSocialNetworksModule: @Composable () -> Unit = {
        val module = localInfo.current.index!!.homeContent.first { it.type == ContentModuleType.SocialNetworks }
        ModuleSocialNetworksView(module)
    }
}
