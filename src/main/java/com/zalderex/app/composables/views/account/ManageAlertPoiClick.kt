package com.zalderex.app.composables.views.account

import android.content.Context
import com.zalderex.app.service.Info

/**
 * Adapts delete into a no-argument click callback for one item.
 */
private class ManageAlertPoiClick(private val item: AlertItem, private val context: Context, private val info: Info) : () -> Unit {
    override fun invoke() = item.delete(context, info)
}
