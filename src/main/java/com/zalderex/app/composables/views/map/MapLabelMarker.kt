/*
 * Draws one map marker for a label, but only while the label says it should be visible at the
 * current zoom and level and it has a coordinate. The marker first shows the label's zoom icon, or
 * the placeholder if there is none. For image labels it then loads a picture from the label's URL.
 * MarkerImageTarget receives that picture and writes it into the shared imageLabel state. That
 * state takes priority as the icon, so the Marker recomposes with the image.
 */
package com.zalderex.app.composables.views.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext

import coil.ImageLoader
import coil.request.ImageRequest

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberMarkerState
import com.zalderex.app.model.Geofence
import com.zalderex.app.model.MapLabel
import com.zalderex.app.model.MapLabelType
import com.zalderex.app.model.MapLevel

@Composable
fun MapLabelMarker(
    label: MapLabel,
    zoom: Float,
    selectedMapLevel: MapLevel?,
    index: Int = 0,
    onClick: (Geofence) -> Unit,
) {
    // These early returns come before any remember, so when a label is hidden and later shown
    // again its remembered icon and image are dropped and loaded again.
    if (!label.shouldBeVisible(zoom, selectedMapLevel)) {
        return
    }
    val coordinate = label.coordinate ?: return

    val markerState = rememberMarkerState(position = coordinate)
    // remember has no keys, so the icon is picked from the zoom at first composition and is not
    // recomputed when zoom changes later.
    val landmarkIcon = remember { mutableStateOf(label.icon(zoom)) }
    val imageLabel = remember { mutableStateOf<BitmapDescriptor?>(null) }

    Marker(
        state = markerState,
        icon = imageLabel.value ?: landmarkIcon.value ?: MapLabel.placeholderMarker,
        anchor = Offset(0.5f, 0.5f),
        zIndex = label.zIndex(index),
        onClick = {
            // The click is consumed only when the label points at a geofence.
            val geofence = label.target?.firstOrNull()
            if (geofence != null) {
                onClick.invoke(geofence)
                true
            } else {
                false
            }
        },
    )

    when (label.type) {
        MapLabelType.Image -> {
            // Once an image has arrived, no further load is started for this marker.
            if (imageLabel.value != null) {
                return
            }
            val context = LocalContext.current
            label.imageUrl?.let { url ->
                // Load the label image once and use it as the marker icon.
                LaunchedEffect(Unit) {
                    // Requests the image at 100 dp in pixels, for example density 2.75 gives 275
                    // px.
                    val size = (context.resources.displayMetrics.density * 100f).toInt()
                    val request = ImageRequest.Builder(context)
                        .data(url)
                        .target(MarkerImageTarget(label, markerState, imageLabel))
                        .size(size)
                        .build()

                    ImageLoader.Builder(context).build().enqueue(
                        request,
                    )
                }
            }
        }
        else -> Unit
    }
}
