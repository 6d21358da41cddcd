/*
 * Android navigation helpers that find the FragmentActivity behind a context, return to the main
 * screen, and hand a boolean result back to the caller before closing.
 */
package com.zalderex.app.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.zalderex.app.activities.MainActivity

fun Context.clearUpToMain() {
    // When no activity can be reached, nothing is launched or finished.
    val activity = this.getActivity() ?: return
    val intent = Intent(activity, MainActivity::class.java)
    // CLEAR_TOP removes any activities above an existing main screen, and SINGLE_TOP reuses that
    // instance instead of creating a new one.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    activity.startActivity(intent)
    activity.finish()
}

fun Context.getActivity(): FragmentActivity? {
    if (this is FragmentActivity) return this
    // Unwraps ContextWrapper layers recursively until it reaches a FragmentActivity or a context
    // that is not a wrapper.
    if (this is android.content.ContextWrapper) return baseContext.getActivity()
    return null
}

fun Activity.setBoolResultAndFinish(key: String, granted: Boolean) {
    val result = Intent()
    result.putExtra(key, granted)
    setResult(Activity.RESULT_OK, result)
    finish()
}
