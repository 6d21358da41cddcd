package com.zalderex.app.composables.views.shared

import androidx.compose.material3.b4_2
import androidx.compose.material3.z3_2
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularB

// Fixed snackbar content for testing the snackbar layout
internal class TestSnackBarHost : z3_2 {
    override fun b() {
    }

    /**
     * Builds a new object on each call; the newline forces a two-line call to action.
     */
    override fun a(): b4_2 = HFESnackBarData(
        icon = FontAwesomeRegularB.Icon.bell,
        text = "This is a test",
        cta = "View\nMore")

    override fun dismiss() {
    }

}
