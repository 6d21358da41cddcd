/*
 * Provides two shared composable lambdas: an empty ColumnScope content block and a snackbar
 * renderer that hands each SnackbarData to HFESnackbar.
 */
package com.zalderex.app.composables.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.zalderex.app.composables.views.shared.HFESnackbar

val contentLambda: @Composable (ColumnScope.() -> Unit) = { }
val snackBarLambda: @Composable (SnackbarData) -> Unit = { data ->
    HFESnackbar(data)
}
