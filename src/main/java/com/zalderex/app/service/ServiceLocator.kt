/*
 * Fetches the AppServices entry point anew on every access.
 */
package com.zalderex.app.service

import com.zalderex.app.application.HFEApp
import dagger.hilt.EntryPoints

object ServiceLocator {
    val sessionService get() = EntryPoints.get(HFEApp.context, AppServices::class.java)
}
