/*
 * Renders a horizontally scrolling row of toggles, one per property, switched on when the
 * property's id appears in enabledPropertyIds. Tapping a toggle passes the property to the caller
 * and logs an analytics event. The row keeps no state of its own, so a toggle only changes when
 * the caller updates enabledPropertyIds.
 */
package com.zalderex.app.composables.views.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalderex.app.composables.views.components.FilterToggle
import com.zalderex.app.model.Property
import com.zalderex.app.model.mock.mock
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker

@Composable
fun propertyFiltersView(
    properties: List<Property>,
    enabledPropertyIds: List<String>,
    contentPadding: PaddingValues = PaddingValues(10.dp),
    modifier: Modifier = Modifier,
    onPropertyClick: (property:Property) -> Unit,
)
{
    LazyRow(
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        modifier = modifier.fillMaxWidth()
    )
    {
        items(properties) { property ->
            val enabled = enabledPropertyIds.contains(property.id)

            FilterToggle(
                title = property.shortNameIfAvailable,
                on = enabled,
                onClick = {
                    onPropertyClick(property)
                    AnalyticsTracker.trackEvent(
                        AnalyticsEvent.PropertyFilter(property, !enabled)
                    )
                },
            )
        }
    }
}

@Preview
@Composable
fun propertyFiltersPreview()
{
    val properties = Property.mock
    // Keeps only the first mock property's id, so the preview shows exactly one toggle on.
    val firstProperty = Property.mock.toMutableList().subList(0, 1).map { it.id }

    propertyFiltersView(properties, firstProperty) { }
}
