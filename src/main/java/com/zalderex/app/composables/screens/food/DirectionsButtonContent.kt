/*
 * Class that draws a full-width tertiary get-directions button with the primary 15 text style.
 * When clicked, the button starts hiding the bottom sheet and then runs the callback passed to
 * invoke.
 */
package com.zalderex.app.composables.screens.food

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.util.compat.CompatUtils
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.views.components.TertiaryButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class DirectionsButtonContent(
    private val scope: CoroutineScope,
    private val nav: HFENav
) {
    @Composable
    public operator fun invoke(it: () -> Unit) {
        TertiaryButton(
            stringResource(com.dollywood.parkguide.R.string.card_button_get_directions),
            false,
            CompatUtils.primaryStyle15(MaterialTheme.typography),
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                scope.launch {
                    // This runs in a launched coroutine, so it() is called right after launching,
                    // not after the sheet has finished hiding.
                    nav.hideBottomSheet(scope, null)
                }
                it()
            }
        )
    }
}
