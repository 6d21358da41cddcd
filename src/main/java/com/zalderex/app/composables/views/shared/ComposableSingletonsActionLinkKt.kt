/*
 * Holds two reusable composable lambdas: a button captioned "Open webview" that passes the
 * caller's click handler straight through, and sheet content that renders nothing.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.ColumnScope

val openWebviewButtonLambda: @androidx.compose.runtime.Composable (() -> kotlin.Unit) -> kotlin.Unit =
    { onClick -> com.zalderex.app.composables.views.components.HFEButton("Open webview", onClick = onClick) }

// Sheet content that shows nothing
val sheetAlertLambda: (@androidx.compose.runtime.Composable ColumnScope.() -> kotlin.Unit) =
    { }
