/*
 * For a show that belongs to a festival, shows a header from the parent festival content and then
 * a large card for the festival itself. The card's map and directions actions go through the
 * navigator taken from the composition. Nothing is drawn unless the local index, the first parent
 * content and the resolved festival are all present.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.composables.views.shared.POICardLarge as poiCardLarge
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.localInfo

@Composable
fun FestivalParticipantView(poi: HFEActivity) {
    // The composable returns early and emits nothing while the index is missing, because the
    // festival can't be looked up without it.
    val index = localInfo.current.index ?: return
    val nav = LocalNav.current

    // Only the first parent content entry supplies the header; any others are ignored.
    val festivalContent = poi.parentFestivalContent.firstOrNull()
    val festival = poi.festivalForFestivalShow(index)
    if(poi.isFestivalMember && festivalContent != null && festival != null) {
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding)),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            ModuleHeader(festivalContent)

            // The card is drawn in the show's theme instead of the festival's own.
            poiCardLarge(
                poi = festival,
                poiThemeOverride = poi.poiTheme,
                tappedViewOnMap = { nav.navigateToViewOnMap(festival) },
                tappedGetDirections = { nav.navigateToDirections(festival) }
            )
        }
    }
}
