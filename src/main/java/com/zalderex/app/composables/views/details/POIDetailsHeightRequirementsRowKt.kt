/*
 * Draws a height-requirement row for a details screen: a vertical-ruler icon beside a column of up
 * to three text lines taken from a HeightRequirement. A null requirement draws nothing. The
 * primary sentence always appears. The secondary sentence and the extra text each appear only when
 * they are non-null. The preview stacks two such rows, built from mock activities.
 */
package com.zalderex.app.composables.views.details

import app.util.compat.CompatUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.Start
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularR
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.HeightRequirement
import com.zalderex.app.model.mock.forPreview

@Composable
fun showHeightRequirements(requirement: HeightRequirement?) {
    // When the requirement is null, no composable is emitted at all, so callers can pass an
    // optional field straight in without checking it first.
    requirement?.let {
        val typography = MaterialTheme.typography
        val padding = dimensionResource(R.dimen.modulePadding)
        // The padding is horizontal plus bottom only, with none on top, and the value comes from
        // the shared modulePadding dimension.
        Row(
            modifier = Modifier.padding(horizontal = padding).padding(bottom = padding),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The row aligns its children at Top, so the icon's 1.dp top padding nudges the 16dp
            // glyph down toward the first line of text.
            FontIcon(
                FontAwesomeRegularR.Icon.rulerVertical,
                size = 16.dp,
                modifier = Modifier.padding(top = 1.dp),
                color = colorResource(R.color.detailsIcon)
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Start
            ) {
                // The primary sentence is uppercased here for display, whatever case it is stored
                // in.
                Text(it.primarySentence().uppercase(), style = CompatUtils.primaryStyle14(typography))
                // Inside this block, `it` shadows the requirement and refers to the secondary
                // sentence string.
                it.secondarySentence()?.let {
                    Text(
                        it, style = CompatUtils.tertiaryStyle14(typography)
                    )
                }
                // A named lambda parameter is used here because `it` must again mean the
                // requirement in order to read extraText.
                it.extraText?.let { extraText ->
                    Text(
                        text = extraText, style = CompatUtils.primaryStyle15(typography)
                    )
                }
            }
        }
    }
}

//  Preview
// ---------------------------------------------------------------------------------------------------------------------

@PreviewLightDark
@Composable
fun POIDetailsHeightRequirementsRowPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Start
    ) {
        showHeightRequirements(HFEActivity.forPreview("Elephants").heightRequirement)
        showHeightRequirements(HFEActivity.forPreview("Wild Eagle ®").heightRequirement)
    }
}
