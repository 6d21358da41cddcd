/*
 * Gates a location-based action on the user being inside the property. It derives a MapState from
 * the current position, permission status and index, then hands content an allowed flag and a
 * click handler. When the action is allowed, the handler runs action with the in-property
 * coordinate; otherwise it opens an alert dialog. A LaunchedEffect keyed on position, permission
 * and index recomputes the state whenever any of them changes.
 */
package com.zalderex.app.composables.views.shared

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.provider.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localPosition as LocalPosition
import com.zalderex.app.service.PositionManager
import kotlinx.coroutines.launch

@Composable
fun LocationDependentButton(
    type: LocationDependentOperation,
    action: (coordinate: Location) -> Unit,
    content: @Composable (actionAllowed: Boolean, showAlert: () -> Unit) -> Unit
) {
    // When the operation is disabled, nothing is rendered and content is never called.
    if (!type.isEnabled()) return

    val info = LocalInfo.current
    val positionManager = LocalPosition.current

    val coroutineScope = rememberCoroutineScope()
    var locationStatus: MapState by remember { mutableStateOf(MapState.Idle) }
    var showAlertBox by remember { mutableStateOf(false) }

    val updateLocationFeatureStatus = {
        locationStatus = when {
            // A known location takes precedence over the permission status. With no index yet, or
            // with a position outside the geofence, the state is Loading rather than Error.
            positionManager.location != null -> when {
                info.index == null -> MapState.Loading
                PositionManager.isInsideGeofence(info.index!!, positionManager.location!!) -> MapState.InProperty(positionManager.location!!)
                else -> MapState.Loading
            }
            // No position but a granted permission means the fix is still pending (Idle). Any
            // other permission status yields Error.
            positionManager.permissionStatus == PositionManager.PermissionStatus.ASKED_YES -> MapState.Idle
            else -> MapState.Error
        }
        if (locationStatus is MapState.InProperty && showAlertBox) {
            // Closes an open dialog automatically once the user is found inside the property.
            showAlertBox = false
        }
    }

    // Re-evaluate the status whenever the position, the permission status or the index changes
    LaunchedEffect(positionManager.location, positionManager.permissionStatus, info.index) {
        updateLocationFeatureStatus()
    }

    // Copying into a local val lets the InProperty branch smart-cast and read coordinate, which
    // the delegated var does not allow.
    val status = locationStatus
    when (status) {
        is MapState.InProperty -> content(true) { action(status.coordinate) }
        else -> content(false) { showAlertBox = true }
    }

    if (showAlertBox) {
        val context = LocalContext.current
        // The title, the text and whether a settings button appears all come from type, based on
        // the status at this composition.
        AlertDialog(
            onDismissRequest = { showAlertBox = false },
            confirmButton = {
                if (type.showSettings(status))
                    Button(
                        onClick = {
                            coroutineScope.launch {
                                // Opens this app's system details page, where the user can change
                                // the location permission.
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                val uri: Uri = Uri.fromParts("package", context.packageName,  null)
                                intent.setData(uri)
                                context.startActivity(intent)
                            }
                        }
                    ) { Text(stringResource(R.string.location_settings)) }
            },
            dismissButton = {
                Button(onClick = { showAlertBox = false }) { Text(stringResource(R.string.location_ok)) }
            },
            title = { Text(stringResource(type.title(status))) },
            text = { Text(stringResource(type.text(status))) },
        )
    }
}
