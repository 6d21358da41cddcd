/*
 * Fills the screen with a centred column of two text lines: one names the given title, and the
 * other shows a fixed build number. The preview renders the screen with "Preview" as the title
 * inside Contexts.
 */
package com.zalderex.app.composables.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.service.Contexts
import com.zalderex.app.service.localInfo

@Composable
fun PlaceholderScreen(title: String) {
    val nav = LocalNav.current
    val info = localInfo.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is interpolated unchanged, so an empty title still renders the sentence.
        Text("This is a placeholder view for $title!")
        Text("You are using build 1234")
    }
}

@Preview
@Composable fun PlaceholderViewPreview() {
    // PlaceholderScreen reads LocalNav and localInfo at its top, so the preview calls it inside
    // Contexts rather than on its own.
    Contexts {
        PlaceholderScreen("Preview")
    }
}
