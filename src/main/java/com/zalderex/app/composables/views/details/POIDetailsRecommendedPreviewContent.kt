/*
 * Provides a design-tool preview that renders ContextsPreview with empty content.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.mock.ContextsPreview

@Preview
@Composable
private fun POIDetailsRecommendedPreview() {
    ContextsPreview({  })
}
