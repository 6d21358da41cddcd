package com.zalderex.app.composables.views.details

import androidx.compose.runtime.Composable
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.mock.forPreview

/**
 * Renders the location view for a preview activity inside ContextsPreview.
 */
@Composable
fun POIDetailsLocationViewPreview() {
    ContextsPreview {
        POIDetailsLocationView(poi = HFEActivity.forPreview())
    }
}
