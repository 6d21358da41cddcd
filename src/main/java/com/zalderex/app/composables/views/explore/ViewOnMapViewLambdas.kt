/*
 * Shows ViewOnMapView for a random activity from the current index, passing false as the second
 * argument. The index and activities must be non-null and activities non-empty, or this throws.
 */
package com.zalderex.app.composables.views.explore

import androidx.compose.runtime.Composable
import com.zalderex.app.service.localInfo

internal val viewOnMapLambda: @Composable () -> Unit = {
    ViewOnMapView(localInfo.current.index!!.activities!!.random().id, false)
}
