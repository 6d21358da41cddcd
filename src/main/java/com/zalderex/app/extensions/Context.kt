/*
 * Context helpers that open the dialer or a view intent for a URI, and that read or set window
 * brightness when the context is an Activity.
 */
package com.zalderex.app.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.dialPhone(uri: Uri) {
    // ACTION_DIAL only fills in the number; the user still has to place the call.
    val intent = Intent(Intent.ACTION_DIAL)
    intent.data = uri
    startActivity(intent)
}

fun Context.launchSMS(uri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = uri
    startActivity(intent)
}

/**
 * Null unless the context is itself an Activity; wrapped contexts are not unwrapped here.
 */
val Context.screenBrightness: Float?
    get() = this.let {
        (it as? Activity)
            ?.let { a -> a.window }
            ?.let { w -> w.attributes }
            ?.screenBrightness
    }

/**
 * Non-Activity contexts are ignored. Assigning the attributes back to the window is what makes the
 * new brightness take effect.
 */
fun Context.setBrightness(screenBrightness: Float) {
    (this as? Activity)?.let { activity ->
        val params = activity.window?.attributes
        params?.screenBrightness = screenBrightness
        activity.window.attributes = params
    }
}
