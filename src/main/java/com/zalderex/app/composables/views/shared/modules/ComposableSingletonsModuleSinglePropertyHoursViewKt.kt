/*
 * Provides two composable lambdas for the single-property hours module. dailyScheduleButton draws
 * a full-width, standard-size primary HFEButton labelled with the home_daily_schedule string.
 * homeSinglePropertyHoursModule reads localInfo.current, takes the first homeContent entry that
 * passes its type filter and renders it with ModuleSinglePropertyHoursView.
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
import com.zalderex.app.model.ContentModuleType
import com.zalderex.app.service.localInfo

object ComposableSingletonsModuleSinglePropertyHoursViewKt {
    /**
     * The click argument is forwarded unchanged as onClick, so the caller supplies the action.
     */
    val dailyScheduleButton: @Composable (() -> Unit) -> Unit = {
        HFEButton(
            text = stringResource(id = R.string.home_daily_schedule),
            modifier = Modifier.fillMaxWidth(),
            size = HFEButtonSize.Standard,
            style = HFEButtonStyle.Primary,
            onClick = it,
        )
    }

    /**
     * Throws if index is null or no entry passes the filter; later matches are ignored.
     */
    val homeSinglePropertyHoursModule: @Composable () -> Unit = {
        val module =
            localInfo.current.index!!.homeContent.first { it.type == ContentModuleType.LoginCreateAccount }
        ModuleSinglePropertyHoursView(module)
    }
}
