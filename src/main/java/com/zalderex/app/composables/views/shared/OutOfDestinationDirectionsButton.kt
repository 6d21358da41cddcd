/*
 * Shows a button that opens a warning dialog instead of acting directly, and the dialog's confirm
 * button sends the given coordinate and activity title to an external map app. The showAlert state
 * is shared by the button, which sets it, and the dialog's buttons, which clear it. The dialog is
 * composed only while that flag is true.
 */
package com.zalderex.app.composables.views.shared

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.model.HFEActivity
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * A button with a pop-up warning for when the user coordinates are not close to a destination.
 */
@Composable
fun OutOfDestinationDirectionsButton(
    poi: HFEActivity,
    title: String,
    coordinate: Location,
    modifier: Modifier = Modifier,
    size: HFEButtonSize = HFEButtonSize.XSmall,
    style: HFEButtonStyle = HFEButtonStyle.Secondary
) {
    var showAlert by remember { mutableStateOf(false) }
    // Scope tied to this composable; the confirm click launches its work here.
    val scope = rememberCoroutineScope()

    HFEButton(
        text = title,
        modifier = modifier,
        size = size,
        style = style,
        onClick = { showAlert = true }
    )

    // Dismissing by tapping outside, pressing Cancel or confirming all reset the flag, which
    // removes the dialog.
    if (showAlert) {
        AlertDialog(
            onDismissRequest = { showAlert = false },
            confirmButton = {
                val context: Context = LocalContext.current
                Button(onClick = {
                    scope.launch {
                        val latitude = coordinate.latitude
                        val longitude = coordinate.longitude
                        // A null title falls back to an empty name.
                        val poiName = poi.title ?: ""
                        // Locale.US keeps the decimal point in the coordinates
                        val directionsUri = Uri.parse(String.format(Locale.US, "geo:0,0?q=%f,%f (%s)", latitude, longitude, poiName))
                        // %f prints six decimals, so latitude 51.5 and longitude -0.12 give
                        // "geo:0,0?q=51.500000,-0.120000 (Name)".
                        val intent = Intent(Intent.ACTION_VIEW, directionsUri)
                        // Closes the dialog before handing control to another app.
                        showAlert = false
                        // Uses the context read during composition, because LocalContext cannot be
                        // read inside the onClick lambda.
                        context.startActivity(intent)
                    }
                }) {
                    Text("OK")
                }
            },
            dismissButton = {
                Button(onClick = { showAlert = false }) {
                    Text("Cancel")
                }
            },
            title = { Text("Directions") },
            text = { Text("You are not close to this destination.") }
        )
    }
}
