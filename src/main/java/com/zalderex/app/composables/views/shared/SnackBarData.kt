package com.zalderex.app.composables.views.shared

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.b4_2
import com.mikepenz.iconics.typeface.IIcon

/**
 * Ignores the icon field and exposes only the text and call to action.
 */
internal data class HFESnackBarData(
    val icon: IIcon?,
    val text: String,
    val cta: String?
) : b4_2 {
    override fun a() = text

    override fun b() {
    }

    override fun c(): String? = cta

    /**
     * Always Short, whatever the text or call to action.
     */
    override fun d(): SnackbarDuration {
        return SnackbarDuration.Short
    }
}
