/*
 * Adapts a Kotlin lambda to a Play services OnSuccessListener, forwarding results unchanged.
 */
package com.zalderex.app.utils

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackAdapter<T>(val callback: (T) -> Unit) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        callback(result)
    }
}
