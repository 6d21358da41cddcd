/*
 * Sums all values in variantQuantities; empty gives 0, and it's never null.
 */
package com.zalderex.app.composables.screens.commerce

import kotlin.jvm.internal.Lambda

internal class TotalQuantityLambda(private val data: ProductOrderViewModel) : Lambda<Int?>(0), () -> Int? {
    public override fun invoke(): Int? = data.variantQuantities.values.sum()
}
