package com.zalderex.app.model.api

/**
 * The commerce server's order states; unknown values read as Unknown.
 */
enum class OrderStatus {
    Initializing,
    ProcessingForPending,
    Imported,
    Pending,
    Confirmed,
    FinalizeProcessing,
    BeingPrepared,
    Completed,
    ProcessingForCompleted,
    Canceled,
    FailedOrderRemediated,
    CanceledError,
    ProcessingForCancelled,
    ProcessingError,
    Unknown,
}
