/*
 * Renders HomeView in the IDE preview with a background, wrapped in ContextsPreview.
 */
package com.zalderex.app.composables.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.zalderex.app.mock.ContextsPreview

@Preview(showBackground = true)
@Composable
fun HomeViewPreview() {
    ContextsPreview {
        HomeView()
    }
}
