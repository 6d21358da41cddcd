/*
 * Renders the animal facts section of a point-of-interest details screen, plus the reusable
 * icon-title-text row it is built from. POIDetailsAnimalCharacteristicsView passes five optional
 * fields of an HFEActivity, each with its own icon and title, to POIDetailsIconTitleText. That
 * function runs the text through stripHtml and draws the icon beside an uppercased title and the
 * body text. Any field without text produces no row, so only the populated facts appear.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.util.compat.CompatUtils

import com.mikepenz.iconics.typeface.IIcon

import com.dollywood.parkguide.R
import com.zalderex.app.extensions.stripHtml
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularG
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularH
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularL
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularR
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularU
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity

/**
 * Rows are emitted straight into the caller's layout with no wrapping container, so the caller's
 * scope decides how they stack. The order is fixed: diet, habitat, size, conservation status,
 * conservation tip. Each row drops out on its own, so an animal with only a size shows just one
 * row.
 */
@Composable
fun POIDetailsAnimalCharacteristicsView(poi: HFEActivity) {
    POIDetailsIconTitleText(
        FontAwesomeRegularU.Icon.userChef,
        CompatUtils.stringResource(R.string.details_animal_diet_title),
        poi.animalDiet
    )

    POIDetailsIconTitleText(
        FontAwesomeRegularG.Icon.globe,
        CompatUtils.stringResource(R.string.details_habitat_title),
        poi.habitatRange
    )

    POIDetailsIconTitleText(
        FontAwesomeRegularR.Icon.rulerVertical,
        CompatUtils.stringResource(R.string.details_animal_size_title),
        poi.animalSize
    )

    POIDetailsIconTitleText(
        FontAwesomeRegularC.Icon.circleExclamation,
        CompatUtils.stringResource(R.string.details_conservation_status_title),
        poi.conservationStatus
    )

    POIDetailsIconTitleText(
        FontAwesomeRegularL.Icon.lightbulb,
        CompatUtils.stringResource(R.string.details_conservation_tip_title),
        poi.conservationTip
    )
}

/**
 * The early return comes before the Row, so a missing text leaves behind no icon and no padding
 * either, and callers can pass nullable model fields directly.
 */
@Composable
fun POIDetailsIconTitleText(
    icon: IIcon,
    title: String,
    text: String?
) {
    // Nothing is shown when there is no text
    val subText = text?.stripHtml() ?: return
    // The horizontal padding applies to both sides and the bottom padding separates stacked rows,
    // each by the modulePadding dimension.
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.modulePadding))
            .padding(bottom = dimensionResource(R.dimen.modulePadding))
    ) {
        // The row aligns its children to the top, and the 2 dp top padding lines the icon up with
        // the first line of the title.
        FontIcon(
            icon = icon,
            modifier = Modifier.padding(top = 2.dp),
            color = colorResource(R.color.detailsIcon),
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The typography is read once here and shared by both text styles below.
            val typography = MaterialTheme.typography
            // The title is uppercased at draw time, so callers pass ordinary-case strings such as
            // string resources.
            Text(
                text = title.uppercase(),
                style = CompatUtils.loraBoldStyle14(typography)
            )

            Text(
                text = subText,
                style = CompatUtils.tertiaryStyle14(typography)
            )
        }
    }
}

/**
 * Shows one row with fixed strings so the layout can be checked without model data.
 */
@Preview
@Composable
private fun POIDetailsIconTitleTextPreview() {
    POIDetailsIconTitleText(
        FontAwesomeRegularH.Icon.hourglass,
        "This is the title",
        text = "This is the text"
    )
}
