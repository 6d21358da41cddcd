package com.zalderex.app.composables.navigation

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

/**
 * Lets these options be passed where a NavOptionsBuilder lambda is expected. Apart from the
 * clearBackStack step, they match navigateToTabRoot: the stack is cleared to the new destination.
 */
class NavigateToModalRootLambda(private val nav: HFENav) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.apply {
            // Pop up to the start destination of the graph to
            // avoid building up a large stack of destinations
            // on the back stack as users select items
            popUpTo(nav.navController.graph.findStartDestination().id) {
                inclusive = true
            }
            // Avoid multiple copies of the same destination when
            // reselecting the same item
            launchSingleTop = true
            // Restore state when reselecting a previously selected item
            restoreState = false
        }

    }
}
