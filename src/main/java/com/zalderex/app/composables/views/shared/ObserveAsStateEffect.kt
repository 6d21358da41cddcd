/*
 * Acts as a DisposableEffect body that mirrors lifecycle events into a Compose state. When
 * invoked, it registers an observer that writes each event into the state, and returns a result
 * whose dispose removes that same observer.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class ObserveAsStateEffect(
    private val lifecycle: Lifecycle,
    private val state: MutableState<Lifecycle.Event>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Each event replaces the last one, so the state holds only the most recent event.
        val observer = LifecycleEventObserver { _, event -> state.value = event }
        lifecycle.addObserver(observer)
        return DisposableLifecycleObserver(lifecycle, observer)
    }

    companion object {
        private class DisposableLifecycleObserver(
            private val lifecycle: Lifecycle,
            private val observer: LifecycleEventObserver
        ) : DisposableEffectResult {
            override fun dispose() {
                lifecycle.removeObserver(observer)
            }
        }
    }
}
