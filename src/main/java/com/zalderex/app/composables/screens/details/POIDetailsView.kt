/*
 * Shows the details screen for one activity, looked up by id in the index read from localInfo; if
 * the index or the activity is missing, nothing is drawn. Modules are stacked in a fixed order
 * inside a vertically scrolling column. A navigation bar and floating buttons are drawn over that
 * column. The buttons report their height back through state, and the column turns it into extra
 * bottom padding so its last module is not hidden behind them.
 */
package com.zalderex.app.composables.screens.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.details.POIDetailsAnimalCharacteristicsView
import com.zalderex.app.composables.views.details.POIDetailsCTAModules
import com.zalderex.app.composables.views.details.POIDetailsCatalogues
import com.zalderex.app.composables.views.details.POIDetailsFeedbackViews as POIDetailsFeedbackList
import com.zalderex.app.composables.views.details.POIDetailsImageHeader
import com.zalderex.app.composables.views.details.POIDetailsInteractiveModules
import com.zalderex.app.composables.views.details.POIDetailsLocationView
import com.zalderex.app.composables.views.details.POIDetailsNavBar
import com.zalderex.app.composables.views.details.POIDetailsPrimaryPromo
import com.zalderex.app.composables.views.details.POIDetailsRelationshipCardsView as POIDetailsRelationshipCards
import com.zalderex.app.composables.views.details.POIDetailsScavengerHuntCtaView as POIDetailsScavengerHuntCta
import com.zalderex.app.composables.views.details.POIDetailsScheduleView
import com.zalderex.app.composables.views.details.POIDetailsTitleScientificNameTypesWaitAndHeight as POIDetailsTitleTypesWaitAndHeight
import com.zalderex.app.composables.views.details.POIDetailsWaitTimeAlerts
import com.zalderex.app.composables.views.details.FestivalParticipantView
import com.zalderex.app.composables.views.details.LooseArticlesSection
import com.zalderex.app.composables.views.details.AboutSection
import com.zalderex.app.composables.views.details.POIDetailsAcceptsMobileFoodOrders as MobileFoodAvailability
import com.zalderex.app.composables.views.details.POIDetailsMobileFoodModule as MobileFoodModule
import com.zalderex.app.composables.views.details.PresentedByView
import com.zalderex.app.composables.views.details.POIDetailsDynamicSeriesView as renderDynamicSeries
import com.zalderex.app.composables.views.details.showFestivalDates
import com.zalderex.app.composables.views.details.showFoodMenu
import com.zalderex.app.composables.views.details.showHeightRequirements
import com.zalderex.app.composables.views.details.showIconText
import com.zalderex.app.composables.views.details.POIDetailsOtherCollectionsView as showOtherCollectionsView
import com.zalderex.app.composables.views.details.POIDetailsRecommendedView as showRecommendedView
import com.zalderex.app.composables.views.details.POIDetailsStatus as showStatus
import com.zalderex.app.composables.views.shared.LinkGroupViews
import com.zalderex.app.composables.views.shared.PropertyBarView
import com.zalderex.app.composables.views.shared.PropertyBarViewSize
import com.zalderex.app.composables.views.shared.RelatedMediaView
import com.zalderex.app.composables.views.shared.ScavengerHuntAndQRScannerView
import com.zalderex.app.composables.views.shared.IndoorMapModuleView as indoorMapModule
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularH
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularR
import com.zalderex.app.model.Index
import com.zalderex.app.model.mock.mock
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.service.localInfo

@Composable
fun POIDetailsView(activityId: String, deeplink: String? = null) {
    // A null index ends composition here, so the screen stays blank rather than showing a
    // placeholder.
    val index = localInfo.current.index ?: return
    // An unknown id, or a null activitiesById map, also returns early with nothing drawn.
    val poi = index.activitiesById?.get(activityId) ?: return

    // The scroll position is remembered, so it survives recomposition.
    val state = rememberScrollState()
    // This starts at 0.dp and is set only by the floating-button callback below. Because it is
    // state, a new height recomposes the column with the new padding.
    var bottomPaddingForFloatingButtons: Dp by remember { mutableStateOf(0.dp) }

    // Box draws later children on top, so the nav bar and floating buttons sit over the scrolling
    // column.
    Box {
        // The paddings come after verticalScroll, so they add empty space below the last module
        // inside the scrolled content. The two bottom paddings add up: a modulePadding of 16dp
        // plus a reported height of 56dp leaves 72dp.
        Column(
            modifier = Modifier
                .verticalScroll(state)
                .padding(bottom = dimensionResource(id = R.dimen.modulePadding))
                .padding(bottom = bottomPaddingForFloatingButtons)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The order of calls here is the top-to-bottom order on screen. Every module is called
            // for every activity, so whether a module draws anything is decided inside that
            // module.
            POIDetailsImageHeader(poi = poi)
            // The property bar is shown only when the index does not force single-park filtering.
            if (!index.forceSingleParkFiltering) {
                PropertyBarView(
                    poi = poi,
                    size = PropertyBarViewSize.Large,
                    colorOverride = poi.poiTheme?.propertyBarColor())
            }

            POIDetailsTitleTypesWaitAndHeight(poi)
            showFestivalDates(poi)
            // The same helper is used again below, with a different value and icon, for the
            // activity distance.
            showIconText(poi.duration, FontAwesomeRegularH.Icon.hourglass)
            showStatus(poi)
            showIconText(poi.activityDistance, FontAwesomeRegularR.Icon.route)
            MobileFoodAvailability(poi)
            showHeightRequirements(poi.heightRequirement)
            POIDetailsWaitTimeAlerts(poi)
            POIDetailsPrimaryPromo(poi)
            POIDetailsScavengerHuntCta(poi)
            POIDetailsInteractiveModules(poi)
            FestivalParticipantView(poi)
            POIDetailsLocationView(poi)
            // Only the first indoor map is passed. If the list is null or empty, null is passed.
            indoorMapModule(IndoorMapSourceType.POI, poi.id, poi.indoorMap?.firstOrNull(), poi, poi.poiTheme)
            POIDetailsRelationshipCards(poi)
            POIDetailsAnimalCharacteristicsView(poi)
            AboutSection(poi)
            showFoodMenu(poi)
            MobileFoodModule(poi)
            POIDetailsScheduleView(poi)
            renderDynamicSeries(poi)
            POIDetailsCatalogues(poi)
            POIDetailsCTAModules(poi)
            showRecommendedView(poi)
            LooseArticlesSection(poi)
            RelatedMediaView(poi.media, poi.poiTheme)
            showOtherCollectionsView(poi)
            PresentedByView(poi)
            LinkGroupViews(list = poi.poiLinks)
            POIDetailsFeedbackList(poi)
        }
        // The nav bar is placed after the column, so it draws over the scrolled content.
        POIDetailsNavBar(poi)
        // The floating buttons report their height so the scrolling content can leave room beneath them.
        ScavengerHuntAndQRScannerView(poi, deeplink) { height ->
            bottomPaddingForFloatingButtons = height
        }
    }
}
/**
 * The preview wraps the screen in ContextsPreview, which surrounds the content with preview
 * contexts.
 */
@Preview
@Composable
fun POIDetailsViewPreview() {
    ContextsPreview {
        // The mock index is built from the current context. POIDetailsView still reads its index
        // from localInfo, not from this local value.
        val mocks = Index.mock(LocalContext.current)

        // This takes the first mock activity whose title contains the given text. A null title
        // counts as no match. If nothing matches, an empty id is passed, and the preview shows
        // content only if that lookup succeeds.
        val id = mocks.activities?.firstOrNull { it.title?.contains("Song & Hearth") == true}?.id ?: ""
        POIDetailsView(id)
    }
}
