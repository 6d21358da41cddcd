/*
 * Draws a module's header from a ContentObject: a top row holding an optional icon, the title with
 * an optional loading spinner, and an optional uppercase call-to-action link, with an optional
 * subtitle below. Each null field in the header skips its element rather than leaving an empty
 * slot. A given poiTheme supplies the accent color for the icon and link, and app color resources
 * are used otherwise. The preview builds a sample object with every field set so all parts render.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.Action
import com.zalderex.app.model.ContentObject
import com.zalderex.app.service.AlertAction
import com.zalderex.app.themes.POITheme
import app.util.compat.CompatUtils

/**
 * A module header with a title and cta.
 *
 * For example:
 * ==============
 * [<i] TITLE   [  cta  >]
 * subtitle
 * ==============
 *
 *
 * @param header: Content object to populate the title, subtitle, cta, and icon by.
 * @param isLoading: Show a progress bar?
 * @param showsIcon: Show the icon on the left side?
 */
@Composable
fun ModuleHeader(
    header: ContentObject,
    isLoading: Boolean = false,
    showsIcon: Boolean = true,
    modifier: Modifier = Modifier,
    poiTheme: POITheme? = null
) {
    // Stacks the top row above the subtitle with a 6dp gap; if the subtitle is null, the row is
    // the only child.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon needs both a non-null icon code and showsIcon true, so a caller can hide it
            // even when the content provides one.
            header.icon?.let { icon ->
                if (showsIcon) {
                    FontIcon(
                        code = icon,
                        size = 19.dp,
                        color = poiTheme?.accentColor() ?: colorResource(id = R.color.detailsIcon)
                    )
                }
            }
            // weight(1f, fill = true) makes the title group take all width left by the icon and
            // link, which pushes the link to the trailing edge.
            Row(
                modifier = Modifier.weight(1f, true),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                header.title?.let { title ->
                    Text(text = title, style = CompatUtils.loraBoldStyle19(MaterialTheme.typography), modifier = Modifier.alignByBaseline())
                }

                if (isLoading) {

                    // The spinner follows the title with 9dp of start padding and stays in that
                    // group, so the link does not move when loading turns on.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(start = 9.dp)
                            .size(16.dp),
                        strokeWidth = 2.dp
                    )
                }
            }
            // The link needs both cta text and at least one action, and only the first action is
            // used; ActionLink passes a click handler as `it`, which is attached to the text.
            header.cta?.let { cta ->
                header.action.firstOrNull()?.also { action ->
                    ActionLink(action = action, module = AlertAction.ModuleHeaderButton(cta)) {
                        Text(
                            text = cta.uppercase(),
                            modifier = Modifier.noRippleClickable(onClick = it),
                            style = CompatUtils.primaryStyle14(MaterialTheme.typography),
                            color = poiTheme?.accentColor() ?: colorResource(id = R.color.accent)
                        )
                    }
                }
            }
        }
        // The subtitle sits outside the row, so it starts at the left edge under the icon, not
        // under the title.
        header.subtitle?.let { subtitle ->
            Text(text = subtitle, style = CompatUtils.tertiaryStyle14(MaterialTheme.typography))
        }
    }
}

@Preview
@Composable
private fun ModuleHeaderPreview() {

    // isLoading keeps its default of false here, so the preview shows no spinner.
    val h = ContentObject().apply {
        id = "123"
        title = "Header title"
        subtitle = "This is the header subtitle"
        cta = "A cta?"
        icon = "star"
        action = listOf(Action(Action.ActionType.WebView))
    }

    ModuleHeader(header = h)
}
