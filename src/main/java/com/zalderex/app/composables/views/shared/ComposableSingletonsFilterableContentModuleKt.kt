/*
 * Renders a FilterableContentModule for one randomly picked home content entry from the current
 * local index.
 */
package com.zalderex.app.composables.views.shared

val randomContentModuleLambda: @androidx.compose.runtime.Composable () -> kotlin.Unit =
    { com.zalderex.app.composables.views.shared.FilterableContentModule(com.zalderex.app.service.localInfo.current.index!!.homeContent.random()) }
