/*
 * Converts between Dp and pixel values with the current composition's density, so each of these
 * can only be called from composable code.
 */
package com.zalderex.app.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun Dp.dpToPx() = with(LocalDensity.current) { toPx() }

@Composable
fun Float.pxToDp() = with(LocalDensity.current) { toDp() }

@Composable
fun Int.pxToDp() = with(LocalDensity.current) { toDp() }
