/*
 * Draws a full-width colored bar with a property's uppercased name and optional icon, pushed to
 * the trailing edge. The HFEActivity overload looks up the Property through the index from
 * localInfo and draws nothing if either lookup is null; the Property overload does the drawing.
 * colorOverride, when given, replaces the property's color as the background and as the base for
 * the contrasting text and icon color.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zalderex.app.extensions.contrastingColor
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.Property
import com.zalderex.app.service.localInfo

@Composable
fun PropertyBarView(poi: HFEActivity, size: PropertyBarViewSize, modifier: Modifier = Modifier, colorOverride: Color? = null) {
    // Returns early and emits no UI while local info has no index.
    val index = localInfo.current.index ?: return
    val property = poi.propertyObject(index) ?: return
    PropertyBarView(property = property, size = size, modifier = modifier, colorOverride = colorOverride)
}

@Composable
fun PropertyBarView(property: Property, size: PropertyBarViewSize, modifier: Modifier = Modifier, colorOverride: Color? = null) {
    val color = colorOverride ?: property.actualColorComposable
    // Text color is derived from the same color used for the background, so it contrasts with
    // whatever background is actually drawn.
    val textColor = colorOverride?.contrastingColor() ?: property.actualColorComposable.contrastingColor()
    Row(
        modifier = modifier.fillMaxWidth()
            .background(color)
            .padding(horizontal = size.hPadding, vertical = size.vPadding),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted spacer takes the free width, pushing the name and icon to the end of the
        // row.
        Spacer(Modifier.weight(1f))
        Text(property.name.uppercase(), color = textColor, style = size.font())
        // icon() gives a nullable drawable id; when it is null, only the name is shown.
        property.icon()?.also {
            Image(
                painter = painterResource(id = it),
                contentDescription = property.name,
                modifier = Modifier.size(size.icon),
                colorFilter = ColorFilter.tint(textColor, blendMode = BlendMode.SrcIn)
            )
        }
    }
}
