/*
 * Holds three composable lambdas, each created once as a companion value and each showing a string
 * resource in Text. Two have a RowScope receiver, so they fit button content slots: the
 * permissions button and the no-thanks button. The third takes no receiver and serves as a plain
 * title.
 */
package com.zalderex.app.composables.views.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.dollywood.parkguide.R

internal class ComposableSingletonsMediaDetailsTypeContent {
    companion object {
        val permissionsButtonText: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(
                    R.string.media_geofenced_location_permissions_button,
                ),
            )
        }

        val noThanksButtonText: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.generic_no_thanks),
            )
        }

        val permissionsTitleText: @Composable () -> Unit = {
            Text(
                text = stringResource(
                    R.string.media_geofenced_location_permissions_title,
                ),
            )
        }

    }
}
