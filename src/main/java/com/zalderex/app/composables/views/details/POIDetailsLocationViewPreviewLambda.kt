package com.zalderex.app.composables.views.details

import androidx.compose.runtime.Composable
import com.zalderex.app.mock.ContextsPreview

/**
 * Renders the location view for activityPlaceholder inside ContextsPreview.
 */
@Composable
fun POIDetailsLocationViewPreview() {
    ContextsPreview {
        POIDetailsLocationView(poi = activityPlaceholder)
    }
}
