/*
 * Design-time preview that renders FontIcon from a code string rather than an IIcon.
 */
package com.zalderex.app.forks.fontawesome

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = false)
@Composable
fun FontIconPreview() {
    FontIcon(
        code = "twitter",
        contentDescription = "An icon"
    )
}
