/*
 * Groups the bottom sheet state and snackbar host state for a scaffold.
 */
package com.zalderex.app.forks

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material.DrawerState

class ScaffoldState(
    drawerState: DrawerState,
    val bottomSheetState: BottomSheetState,
    val snackbarHostState: SnackbarHostState
)
