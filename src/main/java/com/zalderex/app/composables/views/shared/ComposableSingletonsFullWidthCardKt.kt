/*
 * Supplies RowScope content with a fixed test caption, for use as card content.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.RowScope

val testCardTextLambda: (@androidx.compose.runtime.Composable RowScope.() -> kotlin.Unit) =
    { androidx.compose.material3.Text("This is a test card") }
