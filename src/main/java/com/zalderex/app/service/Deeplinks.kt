/*
 * Turns a pending deeplink URI held in session state into an app action. The URI's path is matched
 * to an app-link code in the index, and that link's action is rendered through ActionLink. When
 * ActionLink hands a callback to its lambda, a LaunchedEffect runs the callback and then clears
 * both it and the pending URI, so the link fires only once.
 */
package com.zalderex.app.service

import com.zalderex.app.service.AlertAction
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.currentStateAsState
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.model.Action

@Composable
fun DeeplinksProcessingView() {
    val capturedCallback = remember {
        mutableStateOf<(() -> Unit)?>(null)
    }

    val model: DeeplinksViewModel = hiltViewModel()
    // A stopped screen (the main screen behind the splash that hands the link on to it) leaves the link
    // until it starts again, so the link is handled once.
    val started = LocalLifecycleOwner.current.lifecycle.currentStateAsState().value.isAtLeast(Lifecycle.State.STARTED)
    val deeplinkUri = (model.deeplinks.sessionState.value as Uri?)?.takeIf { started }

    deeplinkUri?.let {
        findDeeplinkAction(it, info = localInfo.current)?.let { action ->
            ActionLink(action = action, module = AlertAction.Deeplink, deeplink = deeplinkUri) {
                capturedCallback.value = it
            }
        }
    }

    // Keyed on the captured callback, so the effect restarts whenever a new callback is stored;
    // setting it back to null ends the cycle.
    LaunchedEffect(capturedCallback.value) {
        capturedCallback.value?.let {
            it()
            model.deeplinks.sessionState.value = null
            capturedCallback.value = null
        }
    }
}

fun findDeeplinkAction(uri: Uri, info: Info): Action? {
    // Drops the leading slash, so a path of "/tickets" gives the code "tickets". A null path gives
    // null, which matches only a link whose code is null.
    val code = uri.path?.drop(1)
    return info.index?.appLinks?.firstOrNull { it.code == code }?.action?.firstOrNull()
}
