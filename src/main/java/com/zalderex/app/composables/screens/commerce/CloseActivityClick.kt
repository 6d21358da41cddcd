/*
 * Click handler that finishes the context's activity, or does nothing when getActivity() returns
 * null.
 */
package com.zalderex.app.composables.screens.commerce

import android.content.Context
import com.zalderex.app.extensions.getActivity

internal class CloseActivityClick(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        context.getActivity()?.finish()
    }
}
