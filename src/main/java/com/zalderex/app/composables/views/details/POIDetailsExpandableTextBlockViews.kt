/*
 * Shows two optional text sections on a point-of-interest detail screen: an about block and a
 * column of policy blocks. Both render through ExpandedRichTextBlockView in the activity's
 * poiTheme. Each composable emits nothing when its source is null, blank or filtered down to
 * empty, so a caller can place it without checking first.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.ExpandedRichTextBlockView
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.LooseArticlePolicy

@Composable
fun AboutSection(poi: HFEActivity) {
    // The value is copied into a local so that the null check below narrows its type for the text
    // argument.
    val about = poi.about
    // Text made only of whitespace is skipped, the same as null.
    if(about != null && about.isNotBlank()) {
        ExpandedRichTextBlockView(
            icon = null,
            title = stringResource(R.string.details_about_title),
            text = about,
            modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding)),
            poiTheme = poi.poiTheme
        )
    }
}

@Composable
fun LooseArticlesSection(poi: HFEActivity) {
    // Only policies with both a title and a description are shown
    val blocks: List<LooseArticlePolicy> = poi.looseArticlesPolicies?.filter { it.title.isNotEmpty() && !it.description.isNullOrEmpty() }.orEmpty()
    // An empty or null policy list leaves no padded column behind.
    if(blocks.isNotEmpty()) {
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding)),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.modulePadding))
        ) {
            blocks.forEach {
                // These blocks get no padding of their own; the column's spacing keeps them apart.
                ExpandedRichTextBlockView(
                    icon = it.faTitle,
                    title = it.title,
                    text = it.body,
                    poiTheme = poi.poiTheme
                )
            }
        }
    }
}
