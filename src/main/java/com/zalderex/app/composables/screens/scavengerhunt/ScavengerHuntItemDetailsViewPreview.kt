/*
 * Renders the item details screen in previews using the mock hunt's code and the id of its first
 * item.
 */
package com.zalderex.app.composables.screens.scavengerhunt

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.model.ScavengerHunt
import com.zalderex.app.model.mock.mock

@Preview
@Composable
fun ScavengerHuntItemDetailsViewPreview() {
    ScavengerHuntItemDetailsView(ScavengerHunt.mock().code, ScavengerHunt.mock().items.first().id)
}
