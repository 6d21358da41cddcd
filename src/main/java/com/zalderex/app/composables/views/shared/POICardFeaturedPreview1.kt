/*
 * Preview that renders POICardFeatured inside ContextsPreview with an activity picked at random
 * from the mock index, so each render may show a different card.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.Index
import com.zalderex.app.model.mock.mock

@Preview
@Composable
private fun POICardFeaturedPreview() {
    ContextsPreview (
        content = {
            val activities = Index.mock(LocalContext.current).activities
            POICardFeatured(poi = activities.orEmpty().random())
        },
    )
}
