/*
 * Suspending helper that asks nav to hide the bottom sheet, passing null as the second argument.
 */
package com.zalderex.app.composables.views.components

import com.zalderex.app.composables.navigation.HFENav
import kotlinx.coroutines.CoroutineScope

internal suspend fun genericErrorHide(nav: HFENav, scope: CoroutineScope) {
    nav.hideBottomSheet(scope, null)
}
