/*
 * Callable that finishes the Activity behind the context, doing nothing when none is found.
 */
package com.zalderex.app.composables.views.commerce

import android.content.Context
import com.zalderex.app.extensions.getActivity

class CloseCartAlert(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.getActivity()?.finish()
    }
}
