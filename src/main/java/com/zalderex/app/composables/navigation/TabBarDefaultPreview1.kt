/*
 * Gives the IDE design view a preview that renders MainView.
 */
package com.zalderex.app.composables.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun DefaultPreview() {
    MainView()
}
