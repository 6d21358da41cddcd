package com.zalderex.app.composables.views.details

import androidx.compose.runtime.Composable
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.mock.forPreview

/**
 * Renders the location view for activityPlaceholder inside ContextsPreview.
 */
@Composable
fun POIDetailsLocationViewPreview() {
    ContextsPreview {
        POIDetailsLocationView(poi = activityPlaceholder)
    }
}

/**
 * The activity the location preview shows: the first one of the preview index.
 */
private val activityPlaceholder: HFEActivity
    @Composable get() = HFEActivity.forPreview()
