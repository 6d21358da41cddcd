/*
 * Holds a reusable composable lambda that renders ExploreScreen with no arguments.
 */
package com.zalderex.app.composables.screens.explore

import androidx.compose.runtime.Composable

internal val exploreScreenLambda = @Composable { ExploreScreen() }
