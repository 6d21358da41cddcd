/*
 * Draws the scavenger hunt top bar as a row below the status bar. Exactly one button is shown: a
 * back button at the left when hasBack is true, or a close button at the right when it is false. A
 * weighted spacer separates the two positions.
 */
package com.zalderex.app.composables.screens.scavengerhunt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.CircleButton
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.extensions.getActivity
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularA
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidX

@Composable
fun ScavengerHuntNavBar(hasBack: Boolean) {
    // Read here during composition, because the close button's click lambda runs outside
    // composition and cannot read LocalContext itself.
    val context = LocalContext.current
    val nav = LocalNav.current

    Row(
        modifier = Modifier.statusBarsPadding().padding(15.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        if (hasBack) CircleButton(
            style = HFEButtonStyle.CustomDpePrize,
            icon = FontAwesomeRegularA.Icon.angleLeft,
            onClick = { nav.navigateBack() }
        )
        // Weight 1f takes all leftover width, so the back button stays at the left edge and the
        // close button is pushed to the right edge.
        Spacer(modifier = Modifier.weight(1f))

        // Finishes the whole hosting activity rather than popping navigation; if getActivity
        // returns null, the tap does nothing.
        if (hasBack == false) CircleButton(
            style = HFEButtonStyle.CustomDpePrize,
            icon = FontAwesomeSolidX.Icon.xmark,
            onClick = { context.getActivity()?.finish() }
        )
    }
}
