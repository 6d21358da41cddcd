/*
 * Preview content that builds a mock Index from the current Android context and lists suggestions
 * for its properties, ignoring taps through a no-op callback.
 */
package com.zalderex.app.composables.views.explore

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.zalderex.app.model.Index
import com.zalderex.app.model.mock.mock

val ExploreSearchSuggestionsViewPreview2: @Composable () -> Unit = {
    val context = LocalContext.current
    val mockIndex = Index.mock(context)
    ExploreSearchSuggestionsView(
        enabledProperties = mockIndex.properties,
        tappedSearchSuggestion = ExploreSearchSuggestionsViewPreview1
    )
}
