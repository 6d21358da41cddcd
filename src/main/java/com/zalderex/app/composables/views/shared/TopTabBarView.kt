/*
 * Renders a full-width row of equal-width tab labels on a rounded header background. The label
 * equal to `selected` is highlighted with a shadow, its own background, black text and a different
 * text style. Tapping a label passes that tab to `setSelected`. Then, only if `AnalyticsTracker`
 * already holds a current screen, it reports a screen view for the tapped tab with values read
 * from composition locals. The caller owns the selection: the bar only reads `selected`, so the
 * highlight moves only after the caller passes a new value.
 */
package com.zalderex.app.composables.views.shared

import app.util.compat.CompatUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalderex.app.composables.views.tickets.TicketsAndPassesTabs
import com.zalderex.app.composables.views.tickets.TicketsTab
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.localCommerceManager
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localUser
import com.dollywood.parkguide.R

@Composable
fun<T: TicketsTab> TopTabBarView(options: List<T>, selected: T, setSelected: (T) -> Unit) {
    val typography = MaterialTheme.typography
    // These composition locals are read during composition and captured by each click lambda, so a
    // tap reports the values from the most recent composition.
    val user = localUser.current
    val context = LocalContext.current
    val commerceManager = localCommerceManager.current
    val info = localInfo.current

    // Modifier order matters: the bottom separator is drawn across the full width, then the outer
    // padding insets the rounded header fill, and the final 3.dp padding leaves a gutter between
    // the fill and the tabs.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, setOf(Edge.Bottom), colorResource(R.color.separator))
            .padding(horizontal = dimensionResource(R.dimen.modulePadding))
            .padding(top = 15.dp, bottom = 9.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(colorResource(R.color.headerFill))
            .padding(3.dp),
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.Top
    ) {
        for (tab in options) {
            // Uses `==` (equals), so a `selected` value not in `options` highlights nothing, and
            // duplicate entries equal to it are all highlighted.
            val isSelected = tab == selected
            val title = tab.title()
            val style = if (isSelected) CompatUtils.secondaryStyle10(typography) else CompatUtils.primaryStyle10(typography)
            val color: androidx.compose.ui.graphics.Color = if (isSelected) androidx.compose.ui.graphics.Color.Black else colorResource(
                R.color.textGray)
            // Unselected tabs get an unspecified background, which lets the header fill show
            // through.
            val background =
                if (isSelected) colorResource(R.color.tabBarSelectedBackground) else androidx.compose.ui.graphics.Color.Unspecified

            // Each label gets `weight(1f)`, so the row's inner width is split evenly; with three
            // options, each tab takes a third. The shadow is enabled only for the selected tab.
            Text(
                title,
                modifier = Modifier
                    .weight(1f)
                    .drawShadow(
                        alpha = 0.3f,
                        borderRadius = 4.dp,
                        offsetY = 1.dp,
                        offsetX = 1.dp,
                        enabled = isSelected
                    )
                    .clip(RoundedCornerShape(4.dp))
                    .background(background)
                    .padding(vertical = 5.dp)
                    .noRippleClickable {
                        // The tab is selected before tracking, and tapping the tab that is already
                        // selected still calls `setSelected` and records a view.
                        setSelected(tab)
                        // Only tracked once a screen has been recorded
                        val currentScreen = AnalyticsTracker.currentScreen
                        if (currentScreen != null) {
                            AnalyticsTracker.trackScreenView(
                                currentScreen,
                                AnalyticsTracker.currentTab,
                                tab,
                                info,
                                context,
                                commerceManager,
                                user
                            )
                        }
                    },
                color = color,
                style = style,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The preview shows every `TicketsAndPassesTabs` entry with Tickets selected. Its setter does
 * nothing, so taps never move the highlight, and the spacer below takes the remaining height.
 */
@Preview
@Composable
private fun TopTabBarViewPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopTabBarView(TicketsAndPassesTabs.entries.toList(), TicketsAndPassesTabs.Tickets) {}
        Spacer(modifier = Modifier.weight(1f))
    }
}
