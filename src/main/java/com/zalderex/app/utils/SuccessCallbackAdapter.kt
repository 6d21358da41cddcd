package com.zalderex.app.utils

import f8.f_2

/**
 * Forwards a task's success result unchanged to a Kotlin lambda.
 */
class SuccessCallbackAdapter<T>(val callback: (T) -> Unit) : f_2<T> {
    override fun a(result: T) {
        callback(result)
    }
}
