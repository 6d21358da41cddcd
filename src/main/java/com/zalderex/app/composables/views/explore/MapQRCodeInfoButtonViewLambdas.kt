/*
 * Declares a column-scoped composable lambda whose body emits no content.
 */
package com.zalderex.app.composables.views.explore

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal val mapQRCodeInfoButtonLambda: @Composable ColumnScope.() -> Unit = {
}
