package com.zalderex.app.composables.views.shared

/**
 * Do-nothing () -> Unit used as the preview's tappedGetDirections callback.
 */
internal object POILargeCardPreviewLambda : () -> Unit {
    override fun invoke(): Unit {
        return
    }
}
