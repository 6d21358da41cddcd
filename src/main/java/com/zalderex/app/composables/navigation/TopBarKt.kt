/*
 * Draws a Material 3 top app bar whose title, action buttons and back arrow follow the navigation
 * back stack. It reads the nav holder from LocalNav and derives the current route from the
 * observed back stack entry. The title and buttons stored on the holder appear only while their
 * recorded route equals the current route. The back arrow appears when an earlier non-graph entry
 * exists and the route is not a tab root, and tapping it navigates up.
 */
package com.zalderex.app.composables.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavGraph
import androidx.navigation.compose.currentBackStackEntryAsState
import app.util.compat.CompatUtils

/**
 * Empty actions used when no buttons match the current route, so the actions slot always gets a
 * lambda.
 */
private val topBarContentLambda: @Composable RowScope.() -> Unit = {}

/**
 * Empty navigation icon used whenever the back arrow is hidden.
 */
private val topBarPlaceholderLambda: @Composable () -> Unit = {}

private val backIconLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.ArrowBack, contentDescription = null)
}

/**
 * Top bar used for navigation
 *
 * Displays the current title and the buttons registered for the current route, as well as a
 * back button when there is a previous non-graph entry on the back stack and the current route
 * is not one of the tab root routes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HFETopAppBar() {
    val navVM = LocalNav.current
    val navController = navVM.navController
    // Observing the entry as state recomposes on each navigation, and the remember blocks below
    // use it as their key.
    val navBackStackEntry by navController.currentBackStackEntryAsState()

    val currentRoute by remember(navBackStackEntry) {
        derivedStateOf { navController.currentDestination?.route }
    }

    // Also keyed on the recorded button route, so buttons refresh when they are registered even
    // without navigation.
    val appBarButtons by remember(
        navBackStackEntry,
        navVM.navBarRoute.value
    ) {
        derivedStateOf {
            (if (currentRoute != null && currentRoute == navVM.navBarRoute.value) navVM.navBarButtons else null)
                ?: topBarContentLambda
        }
    }
    val showBackButton by remember(
        navBackStackEntry
    ) {
        // For stack [graph, home, details], reversing and dropping one leaves home, a non-graph
        // entry, so a parent exists. For [graph, home], only graph remains, which gives null and
        // hides the arrow.
        derivedStateOf {
            // Previous back stack entry, skipping the topmost one and any nav graphs
            val numParentScreens =
                navController.currentBackStack.value.reversed().asSequence().drop(1).firstOrNull { it.destination !is NavGraph }
            when {
                numParentScreens == null -> false
                // Matching is by substring, so any route containing a tab root name hides the
                // arrow.
                HFENav.tabRootRoutes.none { routeName ->
                    currentRoute?.contains(routeName) == true
                } -> true

                else -> false
            }
        }
    }

    TopAppBar(
        title = {
            (if (currentRoute != null && currentRoute == navVM.titleRoute.value) navVM.title.value else null)?.let { title ->
                Text(
                    text = title,
                    maxLines = 1,
                    style = CompatUtils.primaryStyle18(MaterialTheme.typography)
                )
            }
        },
        navigationIcon = if (showBackButton) {
            { // Back button
                IconButton(
                    onClick = {
                        navController.navigateUp()
                    },
                    content = backIconLambda
                )
            }
        } else {
            topBarPlaceholderLambda
        },
        actions = appBarButtons,
    )
}
