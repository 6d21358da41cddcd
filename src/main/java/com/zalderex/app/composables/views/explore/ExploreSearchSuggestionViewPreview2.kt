/*
 * Preview content showing a single suggestion row for "restrooms", wired to a no-op click handler.
 */
package com.zalderex.app.composables.views.explore

import androidx.compose.runtime.Composable

val ExploreSearchSuggestionViewPreview2: @Composable () -> Unit = {
    ExploreSearchSuggestionView(
        suggestion = "restrooms",
        onClick = ExploreSearchSuggestionViewPreview1
    )
}
