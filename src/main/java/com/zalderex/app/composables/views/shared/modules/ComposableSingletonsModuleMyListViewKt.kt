/*
 * Wraps MyListCreateListBoxView in a composable lambda whose single argument becomes the box's
 * click handler, attached through the noRippleClickable modifier.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zalderex.app.composables.screens.lists.MyListCreateListBoxView
import com.zalderex.app.extensions.noRippleClickable

object ComposableSingletonsModuleMyListViewKt {
    /**
     * Nothing is stored, so each composition uses the callback passed in that call.
     */
    val createListBox: @Composable (() -> Unit) -> Unit = {
        MyListCreateListBoxView(modifier = Modifier.noRippleClickable(it))
    }
}
