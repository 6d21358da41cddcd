package com.zalderex.app.composables.screens.tickets

import ac.g_2

private object RotateNinetyModifier : (androidx.compose.ui.Modifier) -> androidx.compose.ui.Modifier {
    /**
     * The angle is fixed at 90f, and the object keeps no state.
     */
    override fun invoke(m: androidx.compose.ui.Modifier) =
        g_2.p(m, 90f)
}
