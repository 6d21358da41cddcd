/*
 * Preview entry that wraps an empty body in ContextsPreview.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.runtime.Composable
import com.zalderex.app.mock.ContextsPreview

@Composable
fun ModulePOIListCarouselViewPreview() {
    ContextsPreview {
    }
}
