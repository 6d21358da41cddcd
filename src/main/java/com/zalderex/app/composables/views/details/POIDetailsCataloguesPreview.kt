/*
 * Previews the catalogue section with a preview activity chosen because its catalogue list is
 * non-empty.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.runtime.Composable
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.mock.forPreview

@Composable
fun POIDetailsCataloguesPreview() {
    val validPOI = HFEActivity.forPreview { it.catalogue.isNotEmpty() }
    POIDetailsCatalogues(validPOI)
}
