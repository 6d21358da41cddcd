/*
 * Adapts icon, text and an optional call-to-action into Material3 SnackbarVisuals: text becomes
 * the message and cta the action label, always short and without a dismiss button.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import com.mikepenz.iconics.typeface.IIcon

data class SnackBarData(
    val icon: IIcon?,
    val text: String,
    val cta: String?
) : SnackbarVisuals {
    override val message: String get() = text

    override val withDismissAction: Boolean get() = false

    override val actionLabel: String? get() = cta

    override val duration: SnackbarDuration get() = SnackbarDuration.Short
}
