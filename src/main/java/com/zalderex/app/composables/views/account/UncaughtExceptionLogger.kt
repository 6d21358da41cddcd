/*
 * Coroutine exception handler that prints the stack trace of uncaught coroutine exceptions; the
 * change-password view model adds it to its scope's context.
 */
package com.zalderex.app.composables.views.account

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class UncaughtExceptionLogger() : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }

}
