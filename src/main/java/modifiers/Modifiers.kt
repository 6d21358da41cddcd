package modifiers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A whole screen's content: full width on the app's white background.
 */
fun Modifier.screenModifier(): Modifier = fillMaxWidth().background(Color.White)

/**
 * Controls laid over a full-screen map: clear of the status bar and 16dp in from the edges.
 */
fun Modifier.overlayPadding(): Modifier = statusBarsPadding().padding(16.dp)

/**
 * Scrolling form content: padded by the keyboard while it is open, so the focused field can be
 * scrolled above it.
 */
fun Modifier.scrollableContent(): Modifier = imePadding()
