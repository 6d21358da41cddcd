/*
 * Shows cards for the places a POI is related to. If the POI has a linked venue, it shows one card
 * for that venue. Otherwise it shows a column with one card per parent activity. If there are
 * none, it shows nothing. Every card takes the current POI's theme, and tapping a card navigates
 * to that card's activity details.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.shared.POICardSmaller
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.localInfo

@Composable
fun POIDetailsRelationshipCardsView(poi: HFEActivity) {
    // Without a loaded index, neither the venue nor the parents can be resolved, so the composable
    // emits nothing at all.
    val index = localInfo.current.index ?: return
    val nav = LocalNav.current

    // A linked venue takes precedence; otherwise the parent activities are listed
    poi.linkedVenueOfAnyKind(index)?.let {venue ->
        POICardSmaller(
            poi = venue,
            poiThemeOverride = poi.poiTheme,
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.modulePadding))
                .padding(bottom = 12.dp)
                .clickable { nav.navigateToActivityDetails(venue) }
        )
    } ?: kotlin.run {
        // takeIf turns an empty parent list into null, so no empty padded column is emitted.
        poi.parentActivities(index).takeIf { it.isNotEmpty() }?.let {parents ->
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.modulePadding))
                    .padding(bottom = dimensionResource(R.dimen.modulePadding)),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.Start
            ) {
                for (activity in parents) {
                    // Each parent card is drawn with the current POI's theme rather than its own,
                    // and its taps go through noRippleClickable, while the venue card uses
                    // clickable.
                    POICardSmaller(
                        poi = activity,
                        poiThemeOverride = poi.poiTheme,
                        modifier = Modifier.noRippleClickable { nav.navigateToActivityDetails(activity) }
                    )
                }
            }
        }
    }
}
