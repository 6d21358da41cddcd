/*
 * Inverts isSelectedDateLoaded on each call, rather than setting it to a fixed value.
 */
package com.zalderex.app.composables.screens.commerce

import kotlin.jvm.internal.Lambda

internal class ToggleSelectedDateLoadedLambda(private val data: ProductOrderViewModel) : Lambda<Unit>(0), () -> Unit {
    public override fun invoke() {
        data.isSelectedDateLoaded.value = !data.isSelectedDateLoaded.value
    }
}
