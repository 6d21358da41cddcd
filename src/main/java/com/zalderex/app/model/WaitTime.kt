package com.zalderex.app.model

/**
 * The current wait of a ride, by the id an activity's rideWaitTimeRideId names. An entry marked
 * not valid (ride down, no data) shows no wait.
 */
class WaitTime {
    var id: String = ""
    var waitTime: Int? = null
    var isValid: Boolean = false
    var operationStatus: OperationStatus? = null
}
