/*
 * Shows a URL in an Accompanist WebView with JavaScript on, puts back and forward buttons in the
 * nav bar, and draws a thin accent-colored progress line at the top while a page loads. For the
 * account login-transfer URL, the signed-in user's access token travels with the first request.
 * URLs containing "#" start on a blank page, and a LaunchedEffect swaps in the real URL 300 ms
 * later. That change recomposes the view, and the new value is handed to rememberWebViewState.
 */
package com.zalderex.app.composables.screens.other

import android.annotation.SuppressLint
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.config.Config
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.api.APIAuth
import com.zalderex.app.service.localUser
import kotlinx.coroutines.delay

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewView(url: String, title: String? = null) {
    val localNav = LocalNav.current
    val user = localUser.current
    val localConfig = LocalConfiguration.current
    // Not remembered, so it is rebuilt on every recomposition. It gets at most one entry, and only
    // for the login-transfer URL.
    val cookies = mutableMapOf<String, String>()

    // URLs with anchors start on a blank page and load the real URL after a short delay
    val containsAnchor = url.contains("#")
    // Kept across recompositions so the delayed switch at the end of this function sticks.
    val startingUrl = remember { mutableStateOf(if(containsAnchor) { "about:blank" } else { url }) }

    // Pass the user's access token along when transferring the login
    val uri: Uri? = Uri.parse(url)
    // Matches by prefix, so any query string after the transfer path still matches.
    if (uri != null && uri.toString().startsWith(Config.API.accountBaseUrl + "api/login/transfer")) {
        val auth: APIAuth? = user.auth
        if (auth != null) {
            auth.accessToken?.let {
                // A token "abc" yields the value "Bearer abc". With no auth or no token, the map
                // stays empty.
                cookies["Authorization"] = "Bearer " + it
            }
        }
    }
    // The map is the second argument, which the library uses as extra HTTP headers for loading the
    // URL.
    val state = rememberWebViewState(startingUrl.value, cookies)
    val navigator = rememberWebViewNavigator()
    // Read by the progress bar below, so its width follows each loading update.
    val loadingState = remember { derivedStateOf { state.loadingState } }
    val isLoading = remember { derivedStateOf { state.loadingState is LoadingState.Loading } }

    // Title
    if (title != null) { localNav.setTitle(title) }

    // Remembered so the WebView keeps one default client instance across recompositions.
    val webClient = remember {
        object : AccompanistWebViewClient() {}
    }

    // Called on each recomposition. Enabled state and tint both follow navigator history.
    localNav.setNavBarButtons {
        IconButton({ navigator.navigateBack() }, enabled = navigator.canGoBack) {
            Icon(
                Icons.Filled.KeyboardArrowLeft,
                stringResource(R.string.generic_back),
                tint = colorResource(id = if (navigator.canGoBack) R.color.accent else R.color.appBarButtonDisabled)
            )
        }
        IconButton({ navigator.navigateForward() }, enabled = navigator.canGoForward) {
            Icon(
                Icons.Filled.KeyboardArrowRight,
                stringResource(R.string.generic_forward),
                tint = colorResource(id = if (navigator.canGoForward) R.color.accent else R.color.appBarButtonDisabled)
            )
        }
    }

    Box(Modifier.fillMaxSize()) {
        // A custom WebViewClient and WebChromeClient can be provided via subclassing
        WebView(
            state = state,
            navigator = navigator,
            onCreated = { webView ->
                webView.settings.javaScriptEnabled = true
            },
            client = webClient
        )
        // The bar fades in while loading and fades out once loading ends.
        AnimatedVisibility(
            isLoading.value,
            enter = fadeIn(initialAlpha = 0f),
            exit = fadeOut()
        ) {
            Box(
                Modifier
                    .align(Alignment.TopStart)
                    .height(2.dp)
                    .width((localConfig.screenWidthDp * (if(loadingState.value is LoadingState.Loading) (loadingState.value as LoadingState.Loading).progress else 1.0f)).dp)
                    .background(colorResource(id = R.color.accent))
            )
        }
    }

    if(containsAnchor) {
        // Keyed on Unit, so the URL switch happens only once per entry into composition.
        LaunchedEffect(Unit) {
            delay(300)
            startingUrl.value = url
        }
    }
}

@Composable
fun WebViewViewPreview() {
    // Wraps the view in the preview contexts so the LocalNav and localUser lookups have values.
    ContextsPreview { WebViewView("https://google.com") }
}
