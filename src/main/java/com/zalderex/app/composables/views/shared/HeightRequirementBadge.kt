/*
 * Renders a small colored badge that shows a height requirement as a value or range above an
 * uppercase label. The requirement supplies its own background color, and the text color is
 * derived from that color for contrast. The preview takes every badge-worthy activity from mock
 * index data and stacks their badges.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.contrastingColor
import com.zalderex.app.model.HeightRequirement
import com.zalderex.app.model.Index
import com.zalderex.app.model.mock.mock
import app.util.compat.CompatUtils

@Composable
fun HeightRequirementBadge(requirement: HeightRequirement?) {
    // Nothing to show without a minimum or maximum height
    if (requirement == null || (requirement.minHeight == null && requirement.maxHeight == null)) {
        return
    }

    // The text color is computed from the same background color, so the two stay readable against
    // each other whatever color the requirement picks.
    val heightBg = requirement.composeColor()
    val textColor = requirement.composeColor().contrastingColor()
    // Modifier order matters here. clip comes before background, so the fill gets rounded corners.
    // padding comes after background, so the 2dp inset is filled with the badge color.
    // defaultMinSize keeps short values at least 50dp wide.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(3.dp))
            .background(heightBg)
            .padding(2.dp)
            .defaultMinSize(minWidth = 50.dp)
        ,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = requirement.singleOrRange,
            color = textColor,
            style = CompatUtils.primaryStyle13(MaterialTheme.typography)
        )
        Text(
            text = stringResource(R.string.card_height_req).uppercase(),
            color = textColor,
            style = CompatUtils.primaryStyle10(MaterialTheme.typography)
        )
    }
}

@Preview(showBackground = false)
@Composable
private fun HeightRequirementBadgePreview() {
    val ctx = LocalContext.current

    // The !! throws if the mock index has no activities. Only activities flagged
    // hasHeightRequirementBadge are kept. Any whose requirement is null or has neither bound
    // renders nothing, because the badge returns early.
    Index.mock(ctx).activities!!
        .filter { it.hasHeightRequirementBadge }
        .map { it.heightRequirement }.let { heightRequirements ->
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                heightRequirements.forEach { heightRequirement ->
                    HeightRequirementBadge(requirement = heightRequirement)
                }
            }
        }
}
