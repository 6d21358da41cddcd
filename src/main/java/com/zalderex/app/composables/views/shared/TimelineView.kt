package com.zalderex.app.composables.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.time.Instant
import java.time.temporal.TemporalAmount
import kotlinx.coroutines.delay

@Composable
fun TimelineView(every: TemporalAmount, content: @Composable (Instant) -> Unit) {
    var time by remember { mutableStateOf(Instant.now()) };

    content(time);

    // Keyed on time, so each tick restarts the effect and schedules the next one.
    LaunchedEffect(time) {
        val nextTick = time.plus(every);
        val delayDuration = nextTick.toEpochMilli() - time.toEpochMilli();
        delay(timeMillis = delayDuration);
        // content receives the start time plus n × every, not a fresh clock read.
        time = nextTick;
    }
};
