/*
 * Draws a custom Material 3 snackbar and provides a helper to show one. The showSnackbar extension
 * queues SnackBarData visuals on a SnackbarHostState. The host hands each SnackbarData to
 * HFESnackbar, which reads the icon, text and optional call-to-action from those visuals and lays
 * them out in an accent-colored card. A tap on the call-to-action goes back to the host through
 * performAction.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontIcon
import com.mikepenz.iconics.typeface.IIcon
import app.util.compat.CompatUtils

@Composable
fun HFESnackbar(snackbarData: SnackbarData) {
    // Only snackbars shown with SnackBarData visuals are drawn
    val snackBarData = snackbarData.visuals as? SnackBarData ?: return

    val containerColor = colorResource(R.color.accent)

    val snackBarColors = CardDefaults.cardColors(
        containerColor = containerColor
    )

    Card(
        colors = snackBarColors,
        shape = RoundedCornerShape(6.dp),
        modifier = Modifier
            .padding(dimensionResource(R.dimen.modulePadding))
    ) {
        Row(
            modifier = Modifier.padding(
                vertical = 12.dp,
                horizontal = 10.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            snackBarData.icon?.let { icon ->
                FontIcon(
                    icon = icon,
                    size = 24.dp,
                    color = Color.White
                )
            }

            // weight(1f) gives the message all the width left after the icon and the action, so a
            // long message wraps instead of pushing the action off the card.
            Text(
                text = snackBarData.text,
                style = CompatUtils.secondaryStyle15(MaterialTheme.typography),
                color = Color.White,
                modifier = Modifier.weight(1f)
            )

            // The action text appears only when cta is set, which the showSnackbar extension below
            // never does. A tap calls performAction on the host's data, which ends the pending
            // showSnackbar call with SnackbarResult.ActionPerformed.
            snackBarData.cta?.let { actionText ->
                Text(
                    text = actionText.uppercase(),
                    style = CompatUtils.primaryStyle11(MaterialTheme.typography),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.noRippleClickable { snackbarData.performAction() }
                )
            }
        }
    }
}

/**
 * Wraps a message and an optional icon into SnackBarData with no call-to-action. It suspends until
 * the host dismisses the snackbar and returns the host's SnackbarResult.
 */
suspend fun SnackbarHostState.showSnackbar(icon: IIcon? = null, message: String) = showSnackbar(
    SnackBarData(icon = icon, text = message, cta = null)
)

@Preview(showBackground = false)
@Composable
fun SnackbarPreview() {
    HFESnackbar(TestSnackBarHost())
}
