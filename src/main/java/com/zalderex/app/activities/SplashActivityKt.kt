/*
 * Splash UI composables. SplashScreen builds its own navigator and a modal bottom sheet, shares
 * the navigator through LocalNav, and draws the background image and logo under the sheet. It
 * watches info.failed and shows an error sheet while loading has failed. Both the sheet's retry
 * button and dismissing it call info.launchSync to load again.
 */
@file:JvmName("SplashActivityKt")

package com.zalderex.app.activities

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.navigation.compose.rememberNavController
import com.dollywood.parkguide.R
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.SheetAlert
import com.zalderex.app.extensions.AnalyticsScreenView
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.service.AuthScreen
import com.zalderex.app.service.localInfo
import com.zalderex.app.ui.theme.SplashScreenLogo
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.stringResource

/**
 * Must be composed where localInfo is provided, as SplashActivity does through Contexts, because
 * it reads info after laying out the sheet.
 */
@Composable fun SplashScreen() {
    val navController = rememberNavController()
    val systemUiController = rememberSystemUiController()
    // The sheet may only be fully shown or hidden
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {it != ModalBottomSheetValue.HalfExpanded }
    )
    // Remembered so the same navigator survives recomposition; isContainedInTabBar is false for the
    // splash screen.
    val nav = remember { mutableStateOf(HFENav(navController, modalBottomSheetState, isContainedInTabBar = false)) }

    // Runs on every recomposition; keeps the status bar see-through with light icons over the
    // full-bleed splash image.
    systemUiController.setStatusBarColor(Color.Transparent, darkIcons = false)

    // Descendants that read LocalNav get this splash-only navigator rather than one from a tab
    // bar.
    CompositionLocalProvider(LocalNav provides nav.value) {
        ModalBottomSheetLayout(
            modifier = Modifier.fillMaxSize(),
            sheetState = modalBottomSheetState,
            sheetContent = { SplashScreenError() },
            sheetShape = RoundedCornerShape(
                topStart = 10.dp,
                topEnd = 10.dp
            )
        ) {
            SplashScreenContent()
        }
    }

    val info = localInfo.current
    // Show the error sheet while loading has failed
    LaunchedEffect(info.failed.value) {
        // show and hide suspend while the sheet animates; if failed flips again mid-animation, the
        // effect is cancelled and restarted with the new value.
        if(info.failed.value) {
            modalBottomSheetState.show()
        } else {
            modalBottomSheetState.hide()
        }
    }
}

/**
 * Box stacks children in order, so the logo is drawn over the background image.
 */
@Composable fun SplashScreenContent() {
    // Records a splash screen view for analytics each time this content enters composition.
    AnalyticsScreenView(screen = AuthScreen.SplashScreen)

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Decorative background, so it has no content description; Crop fills the screen and trims
        // overflow rather than letterboxing.
        Image(
            painter = painterResource(id = R.drawable.splash),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        SplashScreenLogo()
    }
}

/**
 * ColumnScope receiver because ModalBottomSheetLayout composes sheetContent inside a column.
 */
@Composable fun ColumnScope.SplashScreenError() {
    val info = localInfo.current

    SheetAlert(
        title = stringResource(R.string.splash_error_title),
        subtitle = stringResource(R.string.splash_error_text),
        icon = FontAwesomeRegularC.Icon.circleExclamation,
        onDismiss = { info.launchSync() },
        buttons = {
            HFEButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(R.string.generic_retry),
                size = HFEButtonSize.Standard
            ) {
                info.launchSync()
            }
        }
    )
}
