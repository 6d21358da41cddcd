/*
 * Draws the map's my-location icon inside a LocationDependentButton for the myLocation operation.
 * The caller's onClick is wrapped as the button's location action, and a tap on the icon calls
 * whatever action the button passes back to its content.
 */
package com.zalderex.app.composables.views.shared

import android.location.Location
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.noRippleClickable

@Composable
fun MapMyLocation(
    on: Boolean,
    modifier: Modifier = Modifier,
    onClick: (Location) -> Unit,
) {
    // The content lambda ignores its first argument and binds the tap to the zero-argument action,
    // not to onClick directly.
    LocationDependentButton(
        type = LocationDependentOperation.myLocation,
        action = { userLocation -> onClick(userLocation) }
    ) { _, action ->
        Image(
            modifier = modifier.noRippleClickable { action() },
            painter = painterResource(if (on) R.drawable.map_user_location_on else R.drawable.map_user_location_off),
            contentDescription = stringResource(R.string.accessibility_my_location)
        )
    }
}

@Preview
@Composable
private fun MapMyLocationPreview() {
    // The preview shows the off icon with a no-op click.
    MapMyLocation(on = false, onClick = {})
}
