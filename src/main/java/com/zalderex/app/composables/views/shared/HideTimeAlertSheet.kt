/*
 * Hides the navigator's bottom sheet on the given scope, passing null as the second argument.
 */
package com.zalderex.app.composables.views.shared

import com.zalderex.app.composables.navigation.HFENav
import kotlinx.coroutines.CoroutineScope

fun hideTimeAlertSheet(
    nav: HFENav,
    scope: CoroutineScope
) {
    nav.hideBottomSheet(scope, null)
}
