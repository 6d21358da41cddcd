/*
 * Shows whether the first destination property is open today, with its hours, and adds a button
 * that triggers a Schedule action. Shared data comes from the `localInfo` composition local. The
 * property is the first entry of the index's destination properties. Its hours come from the
 * current show day. If the index, the property list, its first entry, the show day or that day's
 * hours is missing, the function returns early and draws nothing. The status icon and label both
 * take their colour from `hours.color(true)`, so they always match.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.Action
import com.zalderex.app.model.ContentModule
import com.zalderex.app.service.getCurrentShowDay
import com.zalderex.app.service.localInfo

@Composable
fun ModuleSinglePropertyHoursView(module: ContentModule) {
    // Reading `localInfo.current` needs an enclosing provider, which the preview supplies through
    // `ContextsPreview`.
    val globalValues = localInfo.current
    // Get property
    val index = globalValues.index ?: return
    val destinationProperties = index.destinationProperties ?: return
    // Only the first property is used, and an empty list ends the composable before anything is
    // drawn.
    val firstProperty = destinationProperties.firstOrNull() ?: return
    val day = globalValues.getCurrentShowDay()
    // Get hours
    val hours = day?.hoursForProperty(firstProperty) ?: return
    Column(modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding)), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // Icon
            FontIcon(
                icon = if (hours.isOpen()) FontAwesomeRegularC.Icon.circleCheck else FontAwesomeRegularC.Icon.circleXmark,
                size = 16.dp,
                color = hours.color(true),
            )
            // Text
            Text(
                text = hours.textOpenClosedToday().uppercase(),
                color = hours.color(true),
                style = CompatUtils.primaryStyle16(MaterialTheme.typography)
            )
            // The weighted spacer takes all leftover row width, which pushes the hours text to the
            // trailing edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = hours.hoursOrBlank(),
                style = CompatUtils.tertiaryStyle(MaterialTheme.typography)
            )
        }
        // `ActionLink` receives the module and a Schedule action and hands back a `handler` that
        // the button calls on click. The disabled colours equal the enabled ones, so the button
        // looks the same in either state.
        ActionLink(action = Action(Action.ActionType.Schedule), module = module) { handler: () -> Unit ->
            Button(
                onClick = handler,
                colors = ButtonColors(
                    contentColor = Color.White,
                    containerColor = colorResource(R.color.accent),
                    disabledContainerColor = colorResource(R.color.accent),
                    disabledContentColor = Color.White
                ),
                contentPadding = PaddingValues(1.dp)
            ) {
                // The label is a hard-coded string, not a string resource.
                Text("Schedule a tour", style = CompatUtils.primaryStyle16(MaterialTheme.typography))
            }
        }
    }
}

@Preview
@Composable
fun ModuleSinglePropertyHoursViewPreview() {
    ContextsPreview {
        // The module's content is never displayed here, so what the preview shows depends entirely
        // on the index that `ContextsPreview` provides.
        ModuleSinglePropertyHoursView(module = ContentModule())
    }
}
