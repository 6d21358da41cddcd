/*
 * Shows a point of interest's appImage as a banner 210 dp tall across the full width, loaded
 * through Coil's AsyncImage, with the title used as its accessibility description.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.mock.forPreview

@Composable
fun POIDetailsImageHeader(poi: HFEActivity) {
    // Crop scales the image to fill the fixed box and trims the overflow rather than leaving empty
    // bands.
    AsyncImage(
        model = poi.appImage,
        contentDescription = poi.title,
        modifier = Modifier.fillMaxWidth().height(210.dp),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Uses mock activity data from forPreview.
 */
@Preview
@Composable
private fun POIDetailsImageHeaderPreview() {
    POIDetailsImageHeader(HFEActivity.forPreview())
}
