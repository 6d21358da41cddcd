package com.zalderex.app.composables.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.time.Duration
import kotlinx.coroutines.delay

/**
 * Redraws content once every interval, so text that depends on the current time (order status,
 * pickup windows) stays up to date while the screen is open.
 */
@Composable
fun timelineView(interval: Duration, content: @Composable () -> Unit) {
    var tick by remember { mutableLongStateOf(0L) }
    LaunchedEffect(interval) {
        while (true) {
            delay(interval.toMillis())
            tick++
        }
    }
    // A new key each tick makes the content compose again, even when nothing it reads changed.
    key(tick) {
        content()
    }
}
