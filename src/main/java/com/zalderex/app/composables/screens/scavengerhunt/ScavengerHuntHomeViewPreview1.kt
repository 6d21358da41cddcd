/*
 * Previews the home screen using the mock hunt's code; nothing renders if the local info lacks
 * that hunt.
 */
package com.zalderex.app.composables.screens.scavengerhunt

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.model.ScavengerHunt
import com.zalderex.app.model.mock.mock

@Preview
@Composable
fun ScavengerHuntHomeViewPreview() {
    ScavengerHuntHomeView(code = ScavengerHunt.mock().code)
}
