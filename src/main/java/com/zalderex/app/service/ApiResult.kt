package com.zalderex.app.service

/**
 * The call result from a networking call where a success is an object and the failure is the error that caused it.
 */
sealed class ApiResult<out S, out F : Throwable> {

    /**
     * Success with the resulting value.
     */
    data class ApiSuccess<out S, out F : Throwable>(val value: S) : ApiResult<S, F>()

    /**
     * Failure with the error that made the network call fail.
     */
    data class ApiFailure<out S, out F : Throwable>(val failure: F) : ApiResult<S, F>()
}
