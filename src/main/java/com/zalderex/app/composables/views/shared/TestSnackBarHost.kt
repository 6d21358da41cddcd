/*
 * Implements SnackbarData with no-op performAction and dismiss; each read of visuals builds a
 * fresh SnackBarData whose action label contains a line break.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.material3.SnackbarVisuals
import androidx.compose.material3.SnackbarData
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularB

// Fixed snackbar content for testing the snackbar layout
internal class TestSnackBarHost : SnackbarData {
    override fun performAction() {
    }

    override val visuals: SnackbarVisuals get() = SnackBarData(
        icon = FontAwesomeRegularB.Icon.bell,
        text = "This is a test",
        cta = "View\nMore")

    override fun dismiss() {
    }

}
