/*
 * Supplies a composable lambda that shows the first LoginCreateAccount entry of the home content
 * via ModuleLoginCreateAccountView.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.runtime.Composable
import com.zalderex.app.model.ContentModuleType
import com.zalderex.app.service.localInfo

object ComposableSingletonsModuleLoginCreateAccountViewKt {
    /**
     * Throws on a null index or when no such entry exists.
     */
    val homeLoginCreateAccountModule: @Composable () -> Unit = {
        val module =
            localInfo.current.index!!.homeContent.first { it.type == ContentModuleType.LoginCreateAccount }
        ModuleLoginCreateAccountView(module)
    }
}
