/*
 * Delivers OkHttp results on the main thread: the body is read to a string on OkHttp's callback
 * thread, then a main-looper Handler posts one of the two abstract hooks that subclasses
 * implement.
 */
package com.zalderex.app.extensions

import android.os.Handler
import android.os.Looper
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * An OkHttp callback that reads the body on the network thread and hands the outcome to the main
 * thread.
 */
abstract class OkHttpMainThreadCallback : Callback {
    private val mainHandler = Handler(Looper.getMainLooper())

    abstract fun onFailureMainThread(call: Call, e: Exception)

    abstract fun onResponseMainThread(call: Call, code: Int, responseString: String, response: Response)

    override fun onFailure(call: Call, e: IOException) {
        mainHandler.post { onFailureMainThread(call, e) }
    }

    override fun onResponse(call: Call, response: Response) {
        val body = try {
            // A null body becomes an empty string, and every HTTP status, error codes included,
            // goes to onResponseMainThread.
            response.body?.string() ?: ""
        } catch (e: IOException) {
            mainHandler.post { onFailureMainThread(call, e) }
            return
        }
        mainHandler.post { onResponseMainThread(call, response.code, body, response) }
    }
}
