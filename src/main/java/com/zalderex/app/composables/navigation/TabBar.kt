/*
 * Draws a bottom tab bar whose selection follows the navigation back stack. BottomNavigationBar
 * reads the current back stack entry and marks each TabItem selected when its route matches the
 * current destination or an enclosing graph. Tapping a tab navigates to that tab's route.
 * HFENavigationBar provides the surface, inset padding, top border and a selectable group row.
 * HFENavigationBarItem fills an equal-width slot with an icon and a label. Selection is not stored
 * anywhere and is recomputed from the back stack on each recomposition, so it follows back presses
 * as well as taps.
 */
package com.zalderex.app.composables.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.ui.theme.BaseTypography

@Composable
fun BottomNavigationBar(navController: NavController) {
    // Tabs appear left to right in the order that TabItem.values() returns.
    val tabs = TabItem.values()

    HFENavigationBar {
        // Reading this state inside the bar content means each navigation change recomposes the
        // items. The entry is null before the graph has one, so no tab is selected then.
        val entry by navController.currentBackStackEntryAsState()
        val currentRoute = entry?.destination

        // The hierarchy runs from the destination up through its parent graphs. A tab stays
        // selected while any screen nested in a graph routed as that tab is shown. When the entry
        // is null the chain yields null, and the comparison with true turns that into false.
        tabs.forEach { tab ->
            val selected = currentRoute?.hierarchy?.any { it.route == tab.route } == true

            HFENavigationBarItem(
                tab = tab,
                selected = selected,
                onClick = {
                    navController.navigate(tab.route) {
                        // Popping up to and including the start destination clears the whole
                        // stack. Back from any tab then leaves the graph instead of stepping
                        // through earlier tabs. The popped screens are saved, and a tab selected
                        // again shows the screens it was left on.
                        popUpTo(navController.graph.findStartDestination().id) {
                            inclusive = true
                            saveState = true
                        }
                        // Tapping the tab that is already showing does not push a second copy of
                        // its destination.
                        launchSingleTop = true
                        // This brings back the screens that saveState kept for this route.
                        restoreState = true
                    }
                },
            )
        }
    }
}

@Composable
fun HFENavigationBar(
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets = NavigationBarDefaults.windowInsets,
    content: @Composable RowScope.() -> Unit,
) {
    Surface(
        modifier = modifier,
        color = colorResource(R.color.tabBarBackground),
        contentColor = colorResource(R.color.tabBarInactive),
        tonalElevation = 3.dp,
        shadowElevation = 0.dp,
    ) {
        // IntrinsicSize.Min sizes the row to its children's intrinsic height, which lets each
        // item's fillMaxHeight match the tallest item.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .windowInsetsPadding(windowInsets)
                .border(2.dp, listOf(Edge.Top), colorResource(R.color.tabBarBorderTop))
                .selectableGroup()
                .padding(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Content runs in RowScope so items can share the width through weight.
            content()
        }
    }
}

/**
 * The RowScope receiver is required for the weight modifier below. Each item gets its own
 * remembered interaction source unless one is passed in.
 */
@Composable
fun RowScope.HFENavigationBarItem(
    selected: Boolean,
    onClick: () -> Unit,
    tab: TabItem,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // One colour drives both the icon tint and the label, so both switch together on selection.
    val contentColor = colorResource(if (selected) R.color.tabBarActive else R.color.tabBarInactive)
    // The 48dp height sets the item's intrinsic height for the row. fillMaxHeight then stretches
    // the item to the row's final height.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .weight(1f)
            .height(48.dp)
            .selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Tab,
                onClick = onClick
            )
            .drawShadow(
                alpha = 0.3f,
                cornerRadius = 4.dp,
                offsetY = 1.dp,
                blurRadius = 1.dp,
                enabled = selected,
            )
            .clip(RoundedCornerShape(4.dp))
            .background(if (selected) colorResource(R.color.tabBarSelectedBackground) else Color.Unspecified),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Bottom)
        ) {
            Image(
                painter = painterResource(tab.icon),
                contentDescription = stringResource(tab.title),
                colorFilter = ColorFilter.tint(contentColor)
            )
            Text(
                text = stringResource(tab.title),
                color = contentColor,
                style = TextStyle(
                    fontSize = 9.sp,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    fontFamily = BaseTypography.montserrat()
                )
            )
        }
    }
}
