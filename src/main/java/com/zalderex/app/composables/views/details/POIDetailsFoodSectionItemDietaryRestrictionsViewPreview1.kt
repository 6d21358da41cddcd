/*
 * Previews the dietary restrictions row at 300 dp wide, using the menu item's mock instance.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.model.OfflineMenuItem

@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true, showSystemUi = true, device = "id:pixel_5", widthDp = 300)
@Composable
fun POIDetailsFoodSectionItemDietaryRestrictionsViewPreview() {
    DietaryRestrictionsView(item = OfflineMenuItem.mock())
}
