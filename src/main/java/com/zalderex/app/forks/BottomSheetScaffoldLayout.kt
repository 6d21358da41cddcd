/*
 * Lays out a screen with a draggable bottom sheet. rememberBottomSheetScaffoldState bundles a
 * saveable BottomSheetState with a SnackbarHostState. BottomSheetScaffold reads the available
 * height, turns the peek height and the sheet height into two swipe anchors on that state, and
 * hands everything to BottomSheetScaffoldChild, calling the composable it returns.
 * BottomSheetScaffoldLayout places four slots and reads the sheet offset as State, so drags move
 * the sheet without new parameters.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.zalderex.app.forks

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.FabPosition
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.swipeable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * The sheet state and the snackbar host state of one bottom sheet scaffold.
 */
class BottomSheetScaffoldState(
    val bottomSheetState: BottomSheetState,
    val snackbarHostState: SnackbarHostState
)

/**
 * A [BottomSheetState] kept across recomposition and saved instance state.
 */
@Composable
fun rememberBottomSheetState(
    initialValue: BottomSheetValue,
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    confirmStateChange: (BottomSheetValue) -> Boolean = { true }
): BottomSheetState = rememberSaveable(
    animationSpec,
    saver = BottomSheetState.Saver(animationSpec, confirmStateChange)
) {
    // This block runs only when nothing is saved; otherwise the Saver rebuilds the state, and a
    // new animationSpec, being a key, discards it and starts over from initialValue.
    BottomSheetState(initialValue, animationSpec, confirmStateChange)
}

/**
 * Keyed on both states, so the same wrapper survives recomposition until either state object is
 * replaced.
 */
@Composable
fun rememberBottomSheetScaffoldState(
    bottomSheetState: BottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
): BottomSheetScaffoldState = remember(bottomSheetState, snackbarHostState) {
    BottomSheetScaffoldState(bottomSheetState, snackbarHostState)
}

/**
 * A screen with a bottom sheet that is dragged between its peek height (Collapsed) and its full
 * measured height (Expanded); the content gets the peek height as bottom padding.
 */
@Composable
fun BottomSheetScaffold(
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    scaffoldState: BottomSheetScaffoldState = rememberBottomSheetScaffoldState(),
    topBar: (@Composable () -> Unit)? = null,
    snackbarHost: @Composable (SnackbarHostState) -> Unit = BottomSheetScaffoldSnackbarHost,
    floatingActionButton: (@Composable () -> Unit)? = null,
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    sheetGesturesEnabled: Boolean = true,
    sheetShape: Shape = RectangleShape,
    sheetBackgroundColor: Color = MaterialTheme.colorScheme.surface,
    sheetContentColor: Color = contentColorFor(sheetBackgroundColor),
    sheetPeekHeight: Dp = BottomSheetDimens.peekHeight,
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    contentColor: Color = contentColorFor(backgroundColor),
    content: @Composable (PaddingValues) -> Unit
) {
    BoxWithConstraints(modifier) {
        // Anchors are pixel offsets from this box's top, so the box needs a bounded height; with
        // 2000 px and a 56 dp peek at density 3 (168 px), Collapsed sits at 1832.
        val fullHeight = constraints.maxHeight.toFloat()
        val peekHeightPx = with(LocalDensity.current) { sheetPeekHeight.toPx() }
        // Starts at fullHeight, which puts the Expanded anchor at 0, the box's top; remember has
        // no key, so a later change of fullHeight alone doesn't reset it.
        val bottomSheetHeight = remember { mutableFloatStateOf(fullHeight) }
        val sheetState = scaffoldState.bottomSheetState
        // Collapsed shows the peek height above the bottom edge, Expanded the sheet's whole
        // measured height.
        val swipeable = Modifier
            .nestedScroll(sheetState.nestedScrollConnection)
            .swipeable(
                state = sheetState,
                anchors = mapOf(
                    fullHeight - peekHeightPx to BottomSheetValue.Collapsed,
                    fullHeight - bottomSheetHeight.floatValue to BottomSheetValue.Expanded
                ),
                orientation = Orientation.Vertical,
                enabled = sheetGesturesEnabled,
                resistance = null
            )
        // The call returns a composable lambda, and the trailing () invokes it at once inside this
        // box.
        BottomSheetScaffoldChild(
            scaffoldState,
            floatingActionButtonPosition,
            backgroundColor,
            contentColor,
            topBar,
            content,
            sheetPeekHeight,
            swipeable,
            sheetShape,
            sheetBackgroundColor,
            sheetContentColor,
            bottomSheetHeight,
            sheetContent,
            floatingActionButton,
            snackbarHost
        )()
    }
}

/**
 * Places the body full size, the sheet at [bottomSheetOffset] from the top, the FAB straddling
 * the sheet's top edge and the snackbar at the bottom centre.
 */
@Composable
internal fun BottomSheetScaffoldLayout(
    body: @Composable () -> Unit,
    bottomSheet: @Composable () -> Unit,
    floatingActionButton: @Composable () -> Unit,
    snackbarHost: @Composable () -> Unit,
    bottomSheetOffset: State<Float>,
    floatingActionButtonPosition: FabPosition
) {
    // Children arrive in slot order (body, sheet, FAB, snackbar), and the code below relies on
    // that order, with one layout node per slot.
    Layout(
        content = {
            body()
            bottomSheet()
            floatingActionButton()
            snackbarHost()
        }
    ) { measurables, constraints ->
        val placeable = measurables.first().measure(constraints)
        // The layout takes the body's size, since only the body is measured with the incoming
        // constraints.
        layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
            // The other three are measured with zero minimums, so they can be smaller than the
            // body.
            val (sheetPlaceable, fabPlaceable, snackbarPlaceable) =
                measurables.drop(1).map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
            // The offset State is read here in the placement block, so its changes during a drag
            // re-run this block.
            val sheetOffsetY = bottomSheetOffset.value.roundToInt()
            sheetPlaceable.placeRelative(0, sheetOffsetY)
            // Start and End keep 16 dp from the edge; at 1080 px wide, density 3 and a 168 px FAB,
            // End gives 1080 minus 168 minus 48, which is 864.
            val fabOffsetX = when (floatingActionButtonPosition) {
                FabPosition.Center -> (placeable.width - fabPlaceable.width) / 2
                FabPosition.Start -> FabSpacing.roundToPx()
                else -> placeable.width - fabPlaceable.width - FabSpacing.roundToPx()
            }
            // Lifting the FAB by half its height centres it on the sheet's top edge: an offset of
            // 1832 and a height of 168 place it at 1748.
            fabPlaceable.placeRelative(fabOffsetX, sheetOffsetY - fabPlaceable.height / 2)
            // The snackbar is centred and aligned to the body's bottom edge, not to the sheet.
            snackbarPlaceable.placeRelative(
                (placeable.width - snackbarPlaceable.width) / 2,
                placeable.height - snackbarPlaceable.height
            )
        }
    }
}

/**
 * Gap between the FAB and the side edge for the Start and End positions.
 */
private val FabSpacing = 16.dp
