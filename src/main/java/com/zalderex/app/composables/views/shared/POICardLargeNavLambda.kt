package com.zalderex.app.composables.views.shared

import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.model.HFEActivity

/**
 * Click handler bound to one nav and activity; invoking it opens that activity's details with null
 * as the second argument.
 */
private class POICardLargeNavLambda(
    private val nav: HFENav,
    private val poi: HFEActivity,
) : () -> Unit {
    override fun invoke() {
        nav.navigateToActivityDetails(poi, null)
    }
}
