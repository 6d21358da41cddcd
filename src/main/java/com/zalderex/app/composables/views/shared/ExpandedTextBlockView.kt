/*
 * Renders a titled block of rich text that is clipped to a line limit and can be expanded or
 * collapsed by tapping a more/less control beneath it. ExpandedRichTextBlockView keeps the
 * expanded and overflow flags as remembered state. The body text reports from its layout whether
 * it was clipped, and that flag decides whether the control is drawn. ExpandedTextBlockView wraps
 * a plain string in a SpannableString and delegates, passing no theme or header extras.
 */
package com.zalderex.app.composables.views.shared

import android.text.SpannableString
import android.text.Spanned
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.toAnnotatedString
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularA
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.themes.POITheme
import com.mikepenz.iconics.typeface.IIcon

@Composable
fun ExpandedRichTextBlockView(
    icon: IIcon?,
    title: String,
    text: Spanned,
    modifier: Modifier = Modifier,
    lineLimit: Int = 5,
    poiTheme: POITheme? = null,
    headerAdditionalIcon: IIcon? = null,
    headerAdditionalText: String? = null) {

    // Starts collapsed and is flipped only by the control row's click handler.
    val isExpanded = remember { mutableStateOf(false) }
    // Starts true so the control is drawn before the first layout; onTextLayout then overwrites it
    // with whether the clipped text really overflowed.
    val hasOverflow = remember { mutableStateOf(true) }
    // Recomputes from isExpanded: Integer.MAX_VALUE when expanded, so nothing is clipped,
    // otherwise lineLimit (5 by default).
    val lines = remember {
        derivedStateOf { if (isExpanded.value) { Integer.MAX_VALUE } else { lineLimit } }
    }

    // Read once here so each CompatUtils style helper below builds from the same theme typography.
    val typography = MaterialTheme.typography

    // animateContentSize animates the height change when maxLines switches between the limit and
    // unlimited.
    Column(
        modifier = modifier.animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null icon the header row begins directly with the title.
            icon?.let {
                FontIcon(
                    icon = it,
                    contentDescription = null,
                    size = 19.dp,
                    color = colorResource(R.color.detailsIcon)
                )
            }

            // weight(1f) lets the title take all remaining width, which pushes the optional
            // additional group to the row's end.
            Text(
                text = title,
                style = CompatUtils.loraBoldStyle19(typography),
                modifier = Modifier.alignByBaseline().weight(1f)
            )

            // Header Additional
            if (headerAdditionalIcon != null && headerAdditionalText != null) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Uses the theme's highlighted tag color when a POITheme is given, otherwise
                    // the app accent color.
                    val highlightedColor = poiTheme?.highlightedTagColor() ?: colorResource(R.color.accent)

                    FontIcon(
                        icon = headerAdditionalIcon,
                        contentDescription = null,
                        size = 14.dp,
                        color = highlightedColor
                    )

                    // Shown only when both the additional icon and text are non-null; either one
                    // alone draws nothing.
                    Text(
                        text = headerAdditionalText,
                        style = CompatUtils.tertiaryStyle14(typography)
                    )
                }
            }
        }

        // Text
        Text(
            text = text.toAnnotatedString(),
            style = CompatUtils.tertiaryStyle15(typography),
            onTextLayout = { hasOverflow.value = it.hasVisualOverflow },
            maxLines = lines.value)

        // Controls
        if (hasOverflow.value || isExpanded.value) {
            // Same fallback pattern: theme accent if a theme is present, else the accent resource;
            // used for both label and chevron.
            val color = poiTheme?.accentColor() ?: colorResource(R.color.accent)

            // Centered under the text; a tap toggles isExpanded, which changes lines and therefore
            // maxLines on the next composition.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .noRippleClickable { isExpanded.value = !isExpanded.value },
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Chooses the less or more label by current state and upper-cases it.
                val description = CompatUtils
                    .stringResource(if (isExpanded.value) { R.string.details_about_less } else { R.string.details_about_more })
                    .uppercase()

                Text(
                    text = description,
                    style = CompatUtils.primaryStyle11(typography),
                    color = color
                )

                // Chevron points up while expanded, as a collapse hint, and down while collapsed.
                FontIcon(if (isExpanded.value) { FontAwesomeRegularA.Icon.angleUp } else { FontAwesomeRegularA.Icon.angleDown },
                    contentDescription = null,
                    size = 12.dp,
                    color = color)
            }
        }
    }
}

@Composable
fun ExpandedTextBlockView(
    icon: IIcon?,
    title: String,
    text: String,
    modifier: Modifier = Modifier,
    lineLimit: Int = 5) {

    // Header extras and poiTheme are left at their defaults, so the header shows only the icon and
    // title and the colors fall back to the accent resource.
    return ExpandedRichTextBlockView(
        icon = icon,
        title = title,
        text = SpannableString(text),
        modifier = modifier,
        lineLimit = lineLimit)
}

@Preview
@Composable
internal fun ExpandedTextBlockPreview() {
    // The filler text is long enough to exceed five lines, so the preview shows the more control.
    ExpandedTextBlockView(
        icon = null,
        title = "About",
        text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Vivamus ut massa efficitur, gravida nibh a, volutpat arcu. Nulla facilisi. Fusce sed blandit felis. Pellentesque id porta eros. Maecenas ullamcorper nisi risus, et tincidunt lectus tempus eu. Vestibulum consequat placerat leo, id tempor tellus placerat in. Ut et elit quis turpis scelerisque sollicitudin quis quis ante. Quisque consequat imperdiet massa, ac ultricies elit ultricies a. Nullam semper arcu ac sapien pretium auctor. Proin et sapien nibh. Duis facilisis non augue et accumsan. Duis ut diam ultricies sapien lacinia iaculis. Donec tortor orci, gravida laoreet aliquam sit amet, suscipit non justo. Vestibulum sodales eget eros porttitor porta.\n" +
                "\n" +
                "Maecenas nec enim id est pellentesque porttitor. Morbi sed cursus lacus. Aliquam libero risus, sollicitudin dapibus risus et, malesuada tristique dui. Duis laoreet, justo a cursus pretium, nisi risus convallis lacus, quis molestie felis odio vitae velit. Quisque fermentum consectetur lectus in dignissim. Nunc gravida a enim nec sagittis. Ut nec varius nisl. Sed facilisis semper libero, vel laoreet dolor dignissim vitae. Aliquam erat volutpat."
    )
}
