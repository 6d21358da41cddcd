/*
 * Composes the four slots of a bottom sheet scaffold (body, sheet, floating action button and
 * snackbar) from stored configuration and passes them to BottomSheetScaffoldLayout together with
 * the sheet's offset and the FAB position. State flows both ways. The slots read scaffoldState for
 * the offset and the snackbar host state, and the sheet writes its measured height into the shared
 * bottomSheetHeight for whoever holds that state.
 */
package com.zalderex.app.forks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.FabPosition
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp

/**
 * Builds the scaffold body, the bottom sheet, the FAB and the snackbar slots
 * and hands them to the bottom sheet scaffold layout.
 */
internal class BottomSheetScaffoldChild(
    private val scaffoldState: BottomSheetScaffoldState,
    private val floatingActionButtonPosition: FabPosition,
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val topBar: (@Composable () -> Unit)?,
    private val content: @Composable (PaddingValues) -> Unit,
    private val sheetPeekHeight: Dp,
    private val swipeable: Modifier,
    private val sheetShape: Shape,
    private val sheetBackgroundColor: Color,
    private val sheetContentColor: Color,
    private val bottomSheetHeight: MutableFloatState,
    private val sheetContent: @Composable ColumnScope.() -> Unit,
    private val floatingActionButton: (@Composable () -> Unit)?,
    private val snackbarHost: @Composable (SnackbarHostState) -> Unit,
) {
    /**
     * Declared as an operator, so an instance is composed by calling it like a function, as
     * child().
     */
    @Composable
    operator fun invoke() {
        // The slot lambdas are passed by position, so their order must match this call's parameter
        // order.
        BottomSheetScaffoldLayout(
            // Scaffold
            {
                // The body Surface supplies backgroundColor and contentColor to both the top bar
                // and the content.
                Surface(
                    color = backgroundColor,
                    contentColor = contentColor
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // When topBar is null, nothing is emitted and content starts at the top of
                        // the column. Content gets only bottom padding because the top bar already
                        // takes column space above it: a 56.dp peek height yields
                        // PaddingValues(bottom = 56.dp).
                        topBar?.invoke()
                        // Provide the inner paddings from the Scaffold content lambda
                        content(
                            PaddingValues(bottom = sheetPeekHeight)
                        )
                    }
                }
            },

            // Bottom Sheet
            {
                // The swipeable modifier comes first, so drag handling covers the whole sheet
                // surface. The sheet is at least sheetPeekHeight tall, and every layout pass writes
                // its measured height in pixels, not dp, into bottomSheetHeight.
                Surface(
                    modifier = swipeable
                        .fillMaxWidth()
                        .heightIn(min = sheetPeekHeight)
                        .onGloballyPositioned { coordinates ->
                            bottomSheetHeight.floatValue = coordinates.size.height.toFloat()
                        },
                    shape = sheetShape,
                    color = sheetBackgroundColor,
                    contentColor = sheetContentColor
                ) {
                    // The Column gives sheetContent the ColumnScope receiver that its type
                    // requires.
                    Column {
                        sheetContent()
                    }
                }
            },

            // FAB
            {
                // The Box is emitted even when floatingActionButton is null, so the slot then
                // holds an empty node.
                Box {
                    floatingActionButton?.invoke()
                }
            },

            // Snackbar
            {
                Box {
                    // The host receives the scaffold's own SnackbarHostState, so snackbars shown
                    // through scaffoldState appear in this slot.
                    snackbarHost(scaffoldState.snackbarHostState)
                }
            },
            scaffoldState.bottomSheetState.offset,
            floatingActionButtonPosition
        )
    }
}
