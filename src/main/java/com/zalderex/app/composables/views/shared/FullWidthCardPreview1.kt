/*
 * Previews FullWidthCard with an empty body, so only the card's frame and shadow appear.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview
@Composable
private fun FullWidthCardPreview() {
    // The 20dp outer padding leaves room around the card so its shadow is visible in the preview.
    FullWidthCard(
        modifier = Modifier.padding(20.dp)
    ) {
    }
}
