/*
 * Renders the header composable in the IDE preview pane, filled with the sample activity that
 * HFEActivity.forPreview returns.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.mock.forPreview

@Preview(
    name = "POIDetailsTitleTypesWaitAndHeight"
)
@Composable
fun POIDetailsTitleTypesWaitAndHeightPreview() {
    POIDetailsTitleScientificNameTypesWaitAndHeight(
        poi = HFEActivity.forPreview()
    )
}
