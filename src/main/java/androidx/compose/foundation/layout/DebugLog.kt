package androidx.compose.foundation.layout

import android.util.Log

/** The app's debug log: messages and values go to logcat under one tag. */
object DebugLog {
    private const val TAG = "HFE"

    /** Logs the given values, joined by spaces; a throwable among them is logged with its trace. */
    @JvmStatic
    fun log(vararg values: Any?) {
        Log.d(TAG, values.joinToString(" "), values.firstOrNull { it is Throwable } as Throwable?)
    }

    /** Logs a failure with its trace. */
    @JvmStatic
    fun error(message: String, error: Throwable) {
        Log.e(TAG, message, error)
    }
}
