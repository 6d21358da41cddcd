/*
 * Preview that builds a mock Index from the preview context and renders POICardLarge for one
 * randomly chosen activity. A do-nothing object is passed as the directions callback, so tapping
 * in the preview has no effect.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.model.Index
import com.zalderex.app.model.mock.mock
import kotlin.random.Random

@Preview
@Composable
private fun POILargeCardPreview() {
    Column {
        val context = LocalContext.current
        val index = Index.mock(context)
        // A null activities list becomes an empty list before random picks one, and each render
        // may pick a different activity.
        POICardLarge(
            poi = (index.activities ?: emptyList()).random(Random.Default),
            tappedGetDirections = POILargeCardPreviewLambda,
        )
    }
}
