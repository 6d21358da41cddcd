package com.zalderex.app.composables.views.account

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import com.zalderex.app.composables.screens.other.WebViewView

/**
 * Body of the sign-up flow's "SignUp/webview?url={url}&title={title}" route (terms and privacy
 * links of the sign-up form): the page named by the route's own url and title arguments.
 */
@Composable
fun SignUpWebViewContent() {
    val arguments = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments
    WebViewView(arguments?.getString("url") ?: "", arguments?.getString("title"))
}
