/*
 * Supplies a content lambda that renders an EntitlementsListView for whichever EntitlementsTabs
 * value it receives.
 */
package com.zalderex.app.composables.screens.entitlements

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

val tabLambda: @Composable AnimatedContentScope.(EntitlementsTabs) -> Unit =
    @Composable { EntitlementsListView(tab = it) }
