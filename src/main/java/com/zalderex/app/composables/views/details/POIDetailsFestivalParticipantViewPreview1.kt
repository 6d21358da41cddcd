/*
 * Previews the festival participant view at 300 dp wide on a white background, using a mock
 * activity built from a name.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.mock.forPreview

@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true, showSystemUi = true, device = "id:pixel_5", widthDp = 300)
@Composable
fun POIDetailsFestivalParticipantViewPreview() {
    FestivalParticipantView(HFEActivity.forPreview("Dreamland"))
}
