/*
 * Holds two composable lambdas for the explore-destination module. exploreButton draws a
 * full-width, extra-small secondary HFEButton with a map icon and the home_explore string, so the
 * caller chooses what a press does. homeExploreDestinationModule reads localInfo.current, picks
 * the matching home content entry and renders it with ModuleExploreDestinationView.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularM
import com.zalderex.app.model.ContentModuleType
import com.zalderex.app.service.localInfo

object ComposableSingletonsModuleExploreDestinationViewKt {
    /**
     * The lambda's only parameter is the click action, passed on unchanged as onClick each time
     * the button composes, so the button holds no click logic of its own.
     */
    val exploreButton: @Composable (() -> Unit) -> Unit = {
        HFEButton(
            text = stringResource(id = R.string.home_explore),
            modifier = Modifier.fillMaxWidth(),
            icon = FontAwesomeRegularM.Icon.map,
            size = HFEButtonSize.XSmall,
            style = HFEButtonStyle.Secondary,
            onClick = it,
        )
    }

    /**
     * Shows the first ExploreDestination entry of homeContent. Throws when the index is null or
     * has no such entry.
     */
    val homeExploreDestinationModule: @Composable () -> Unit = {
        val module =
            localInfo.current.index!!.homeContent.first { it.type == ContentModuleType.ExploreDestination }
        ModuleExploreDestinationView(module)
    }
}
