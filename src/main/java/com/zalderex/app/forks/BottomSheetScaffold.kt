package com.zalderex.app.forks

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

/**
 * Default snackbar host of the bottom sheet scaffold.
 */
internal val BottomSheetScaffoldSnackbarHost: @Composable (SnackbarHostState) -> Unit = {
    SnackbarHost(
        hostState = it
    )
}
