/*
 * Compose colour helpers that pick a contrasting colour through an ARGB-int routine and parse hex
 * strings into colours.
 */
package com.zalderex.app.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

@Composable
fun contrastingColor(input: Color): Color {
    // Round-trips through ARGB ints so that the Int contrastingColor extension makes the choice.
    return Color(input.toArgb().contrastingColor().toArgb())
}

@Composable
@JvmName("contrastingColorOf")
fun Color.contrastingColor(): Color = contrastingColor(this)

/**
 * Yields null instead of a colour when parseColor rejects the string, for example "#GG0000".
 */
fun Color.Companion.fromHex(hex: String): Color? {
    return tryOrNull {
        android.graphics.Color.parseColor(hex)
    }?.let { Color(it) }
}
