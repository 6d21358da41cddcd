/*
 * Renders ActionLink with a WebView-type Action, the LinkPassContactUs alert action and empty
 * content, so fixed values drive the composable without any caller input.
 */
package com.zalderex.app.composables.views.shared

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import com.zalderex.app.model.Action
import com.zalderex.app.service.AlertAction

@SuppressLint("ComposableNaming")
private class ActionLinkPreviewContent {
    @Composable operator fun invoke() {
        ActionLink(
            action = Action(Action.ActionType.WebView),
            module = AlertAction.LinkPassContactUs,
            content = {}
        )
    }
}
