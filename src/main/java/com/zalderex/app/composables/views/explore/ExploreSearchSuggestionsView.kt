/*
 * Renders search suggestions derived from the enabled properties. ExploreSearchSuggestionsView
 * gets two lists from the properties. Each entry in the first list becomes a text row from
 * ExploreSearchSuggestionView, which passes its text to tappedSearchSuggestion when tapped. Each
 * entry in the second list is looked up as an activity in the current localInfo index and shown as
 * a small POI card. A title heads both groups inside one vertically scrolling column, and nothing
 * at all is drawn when both lists are empty.
 */
package com.zalderex.app.composables.views.explore

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.compat.CompatUtils
import modifiers.scrollableContent as scrollContainer
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.CalloutAction
import com.zalderex.app.composables.views.shared.POICardSmall
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularM
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.Property
import com.zalderex.app.model.getUniqueSearchActivitySuggestions
import com.zalderex.app.model.getUniqueSearchSuggestions
import com.zalderex.app.service.localInfo

@Composable
fun ExploreSearchSuggestionView(suggestion: String, onClick: (String) -> Unit) {
    // clickable and border come before padding, so the tap area and the bottom separator span the
    // padded row, not just its content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(suggestion) }
            .border(1.dp, listOf(Edge.Bottom), colorResource(R.color.separator))
            .padding(horizontal = 18.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.Top
    ) {
        FontIcon(
            icon = FontAwesomeRegularM.Icon.magnifyingGlass,
            size = 20.dp,
            contentDescription = stringResource(R.string.accessibility_search_icon),
            color = colorResource(R.color.accent)
        )

        // weight(1f) gives the text whatever width is left after the 20.dp icon and the 14.dp gap,
        // so long suggestions wrap inside the row.
        Text(text = suggestion, modifier = Modifier.weight(1f), color = colorResource(R.color.defaultText), style = CompatUtils.tertiaryStyle14(MaterialTheme.typography))
    }
}

@Composable
fun ExploreSearchSuggestionsView(enabledProperties: List<Property>, tappedSearchSuggestion: (String) -> Unit) {
    val parkSearchSuggestions = enabledProperties.getUniqueSearchSuggestions()
    val activitySearchSuggestions = enabledProperties.getUniqueSearchActivitySuggestions()

    val scrollState = rememberScrollState()

    // With both lists empty, the title is skipped as well, leaving no empty header.
    if (parkSearchSuggestions.isNotEmpty() || activitySearchSuggestions.isNotEmpty()) {
        // rememberScrollState keeps the scroll offset across recompositions.
        Column(modifier = Modifier.fillMaxWidth().verticalScroll(scrollState).scrollContainer()) {
            Text(text = stringResource(R.string.explore_search_suggestions_title),
                modifier = Modifier.fillMaxWidth()
                    .border(1.dp, listOf(Edge.Bottom, Edge.Top), colorResource(R.color.separator))
                    .padding(start = 15.dp, end = 15.dp, top = 10.dp, bottom = 12.dp),
                color = colorResource(R.color.defaultText), style = CompatUtils.primaryStyle17(MaterialTheme.typography))

            for (it in parkSearchSuggestions) {
                ExploreSearchSuggestionView(it) { tappedSearchSuggestion(it) }
            }

            for (it in activitySearchSuggestions) {
                // Activity suggestions are used as ids. If the index is null or the id is unknown,
                // the lookup yields null and that entry is skipped.
                val activity = localInfo.current.index?.activitiesById?.get(it)
                if (activity != null) {
                    // These cards never call tappedSearchSuggestion, so only the text rows report
                    // taps to the caller.
                    POICardSmall(poi = activity, type = CalloutAction.Dismiss)
                }
            }
        }
    }
}
