/*
 * Shows an activity's labels as uppercase rounded chips in a wrapping flow row. Labels come from
 * dietary restrictions formatted through a string resource, the type list and the type-badge
 * titles, and each null source counts as empty. The labels are concatenated in that order and
 * capped, and nothing is emitted when the result is empty.
 */
package com.zalderex.app.composables.views.shared

import app.util.compat.CompatUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalderex.app.extensions.contrastingColor
import com.zalderex.app.model.HFEActivity
import com.dollywood.parkguide.R

/**
 * A null `limit` caps the chips at 10, and a limit of 0 renders nothing.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TypesWrappingRow(poi: HFEActivity, limit: Int? = null) {
    // Badges without a title are dropped rather than shown as blank chips.
    val badgeTitles = poi.typeBadges?.mapNotNull { it.title } ?: emptyList()
    val type = poi.type ?: emptyList()
    val dietaryItems =
        poi.dietaryRestrictions?.map {
            // `map` is inline, so `stringResource` is read during composition once per
            // restriction, and each restriction's title fills the format string.
            stringResource(R.string.explore_filters_dietary_item)
                .format(it.title)
        } ?: emptyList()
    // Dietary items first, then types, then badge titles
    val types = dietaryItems.plus(type.plus(badgeTitles)).take(limit ?: 10)

    // With 2 dietary items, 3 types and 8 titled badges and no limit, `take(10)` keeps 2 + 3 + 5
    // labels, so the last 3 badges are dropped.
    if (types.isNotEmpty()) {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            types.forEach {
                // The chip background and its text color derive from one color resource through
                // `contrastingColor`. The 4.dp bottom padding sits outside the clip, which spaces
                // the wrapped lines apart.
                Text(
                    text = it.uppercase(),
                    style = CompatUtils.primaryStyle12(MaterialTheme.typography),
                    modifier = Modifier
                        .padding(bottom = 4.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(colorResource(R.color.cardDetailsIcon))
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                    color = colorResource(R.color.cardDetailsIcon).contrastingColor()
                )
            }
        }
    }
}
