/*
 * Returned from a DisposableEffect to put the screen brightness back to a saved value.
 */
package com.zalderex.app.composables.screens.tickets

import android.content.Context

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.zalderex.app.extensions.setBrightness

// Восстанавливает сохранённую яркость экрана при dispose
internal class BrightnessRestorer(
    private val brightness: MutableState<Float?>,
    private val context: Context
) : DisposableEffectResult {
    override fun dispose() {
        // A null value means nothing was saved, so brightness is left unchanged.
        brightness.value?.let { context.setBrightness(it) }
    }
}
