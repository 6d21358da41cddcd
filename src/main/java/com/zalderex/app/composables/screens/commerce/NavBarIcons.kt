/*
 * Supplies two accent-coloured 20 dp icons for a navigation bar. A credit-card icon launches the
 * card scanner and a circle-x icon closes the activity. invoke takes the bar's RowScope and emits
 * both icons inside it, so they join whatever row the caller provides. The scan result is not
 * handled here, so the launcher must already be registered with its own result callback.
 */
package com.zalderex.app.composables.screens.commerce

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import io.card.payment.CreditCard

internal class NavBarIcons(
    private val scanLauncher: ManagedActivityResultLauncher<Void?, CreditCard>,
    private val context: Context,
) {
    @Composable
    public operator fun invoke(setNavBarButtons: RowScope) {
        with(setNavBarButtons) {
            // padding comes before noRippleClickable, so the 10 dp margin lies outside the
            // clickable area and only the 20 dp icon itself responds to taps.
            FontIcon(
                icon =
                    FontAwesomeRegularC.Icon.creditCard,
                size = 20.dp,
                modifier =
                    Modifier
                        .padding(
                            10.dp,
                        )
                        .noRippleClickable(
                            ScanCardClick(scanLauncher),
                        ),
                color = colorResource(R.color.accent),
            )
            FontIcon(
                icon =
                    FontAwesomeRegularC.Icon.circleXmark,
                size = 20.dp,
                modifier =
                    Modifier
                        .padding(
                            10.dp,
                        )
                        .noRippleClickable(
                            CloseActivityClick(context),
                        ),
                color = colorResource(R.color.accent),
            )
        }
    }
}
