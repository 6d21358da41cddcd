package com.zalderex.app.composables.views.explore

/**
 * Ignores the tapped text so the preview can render without handling taps.
 */
val ExploreSearchSuggestionViewPreview1: (String) -> Unit = { _: String ->
    // No-op lambda for preview
}
