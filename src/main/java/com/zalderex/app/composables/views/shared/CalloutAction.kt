/*
 * Closed set of callout actions: directions with a nullable callback, scheduling a ShowAndTime, or
 * plain dismissal.
 */
package com.zalderex.app.composables.views.shared

import com.zalderex.app.model.ShowAndTime

sealed class CalloutAction {
    data class CrossPropertyDirections(val getDirectionsCallback: (() -> Unit)?) : CalloutAction()
    data class Schedule(val showAndTime: ShowAndTime): CalloutAction()
    object Dismiss: CalloutAction()
}
