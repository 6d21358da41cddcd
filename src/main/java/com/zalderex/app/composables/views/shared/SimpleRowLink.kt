/*
 * Draws a full-width tappable list row with a title on the left and a chevron on the right, and a
 * bottom-only rule that separates it from the next row. The whole padded row responds to taps. The
 * chevron uses the accent colour of a supplied theme, or the app's accent resource when no theme
 * is given.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.themes.POITheme
import app.util.compat.CompatUtils

@Composable
fun SimpleRowLink(title: String,
                  poiTheme: POITheme? = null,
                  onClick: () -> Unit) {
    // Modifier order matters here: clickable comes before padding, so the padding is inside the
    // tap target, and the border is outermost, so the rule spans the full padded row.
    Row(
        modifier = Modifier
            .border(width = 1.dp, color = colorResource(id = R.color.separator), edges = setOf(Edge.Bottom))
            .clickable(onClick = onClick)
            .padding(horizontal = dimensionResource(R.dimen.modulePadding), vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width the chevron doesn't use, so long titles wrap
        // instead of pushing the chevron out of the row.
        Text(title, modifier = Modifier.weight(1f), style = CompatUtils.tertiaryStyle15(MaterialTheme.typography))
        FontIcon(
            icon = FontAwesomeRegularC.Icon.chevronRight,
            size = 16.dp,
            color = poiTheme?.accentColor() ?: colorResource(R.color.accent)
        )
    }
}

/**
 * Passes no theme, so the chevron falls back to the accent colour resource.
 */
@Composable
fun SimpleRowLinkPreview() {
    SimpleRowLink("This is a test", onClick = {})
}
