/*
 * Provides mock app services to a composable so it can render with sample data, for example in a
 * preview. It builds a nav controller, snackbar host, position manager and bottom sheet state,
 * plus an Info object filled with mock index and show-day data loaded through the current Context.
 * All of these, with MockUserSession and CommerceManager, are supplied as composition locals, and
 * then the given content runs inside them.
 */
package com.zalderex.app.mock

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController

import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.navigation.LocalNav
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import com.zalderex.app.model.Index
import com.zalderex.app.model.ShowDay
import com.zalderex.app.model.mock.mock
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.cacheShowDays
import com.zalderex.app.service.localCommerceManager
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localSnackbarHostState
import com.zalderex.app.service.localUser
import com.zalderex.app.service.PositionManager

@Composable
fun ContextsPreview(content: @Composable () -> Unit = {}) {
    val context = LocalContext.current
    val nav = rememberNavController()
    val snack = remember { SnackbarHostState() }
    // Info is created and seeded on every call of this function; apply sets its index state and
    // fills its show-day cache before it is provided.
    val info = Info().apply {
        indexState.value = Index.mock(context)
        cacheShowDays(ShowDay.mock(context))
    }
    val position = PositionManager(context.applicationContext)
    // The confirmValueChange check rejects any move to HalfExpanded, so the sheet only settles
    // hidden or fully expanded.
    val sheet = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded }
    )
    val userService = MockUserSession
    // Being remembered, the HFENav built from the first nav controller and sheet is kept across
    // recompositions.
    var hfeNav = remember { mutableStateOf(HFENav(nav, sheet, false)) }
    CompositionLocalProvider(
        LocalNav provides hfeNav.value,
        localSnackbarHostState provides snack,
        localPosition provides position,
        localInfo provides info,
        localUser provides userService,
        localCommerceManager provides CommerceManager,
    ) {
        // Content runs inside the provider, so any read of these locals in it gets the mock
        // values.
        content()
    }
}
