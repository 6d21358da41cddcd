/*
 * Lays out the header of one activity's details screen as a row. A weighted left column holds the
 * title, an optional scientific name and the type chips, and a right column stacks badges aligned
 * to its end edge. All content comes from the single poi passed in; the wait time also takes the
 * current values of localInfo and localPosition as inputs.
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
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.HeightRequirementBadge
import com.zalderex.app.composables.views.shared.InBloomBadgeView
import com.zalderex.app.composables.views.shared.TypesWrappingRow
import com.zalderex.app.composables.views.shared.WaitTimeBadge
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import app.util.compat.CompatUtils

@Composable
fun POIDetailsTitleScientificNameTypesWaitAndHeight(
	poi: HFEActivity
) {

	Row(
		modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding)),
		horizontalArrangement = Arrangement.spacedBy(12.dp),
		verticalAlignment = Alignment.Top
	) {
		// Weight 1f gives this column whatever width the unweighted badge column leaves, so a long
		// title wraps rather than pushing the badges out of the row.
		Column(
			modifier = Modifier.weight(1f),
			verticalArrangement = Arrangement.spacedBy(15.dp),
			horizontalAlignment = Alignment.Start
		) {
			Column(
				verticalArrangement = Arrangement.spacedBy(0.dp)
			) {
				Text(
					text = poi.title ?: "",
					color = colorResource(R.color.detailsTitle),
					style = CompatUtils.loraBoldStyle25(MaterialTheme.typography)
				)

				// The comparison with true turns a null name into false, so the line is skipped
				// both when the name is null and when it is empty or only whitespace.
				if (poi.scientificName?.isNotBlank() == true) {
					Text(
						text = "(${poi.scientificName})",
						color = colorResource(R.color.detailsTitle),
						style = CompatUtils.loraBoldStyle16(MaterialTheme.typography)
					)
				}
			}

			TypesWrappingRow(poi = poi)
		}

		Column(
			verticalArrangement = Arrangement.spacedBy(6.dp),
			horizontalAlignment = Alignment.End
		) {
			if (poi.activityInBloom) {
				InBloomBadgeView()
			}

			// When getWaitTime returns null, no badge is drawn; otherwise toInt drops any
			// fractional part, so 12.7 would be shown as 12.
			poi.getWaitTime(
                localInfo.current,
                localPosition.current
            )?.toInt()?.let {
				WaitTimeBadge(it)
			}

			HeightRequirementBadge(
                poi.heightRequirement
            )
		}
	}
}
