/*
 * Draws a full-width tap strip for a bottom sheet with a gray pill centered inside. The strip's
 * height comes from a dimension resource, and a tap anywhere in it calls the toggle callback with
 * no ripple.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.noRippleClickable

@Composable
fun BottomSheetHandle(
    modifier: Modifier = Modifier,
    toggleBottomSheet: () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .noRippleClickable(toggleBottomSheet)
            .height(dimensionResource(R.dimen.bottomSheetHandleHeight)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The pill's own Center alignment overrides the outer TopStart, and the 50.dp corners
        // exceed half its 5.dp height, so its ends render fully round.
        Box(
            Modifier
                .width(48.dp)
                .height(5.dp)
                .background(Color.Gray, shape = RoundedCornerShape(50.dp))
                .align(Alignment.Center)
        )
    }
}

@Composable
private fun BottomSheetHandlePreview() {
    // Passes a no-op toggle object so the preview has a callback to supply.
    BottomSheetHandle(toggleBottomSheet = BottomSheetHandlePreviewToggle)
}
