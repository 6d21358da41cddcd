/*
 * Key function returning null for any item it is given.
 */
package com.zalderex.app.composables.screens.commerce

import kotlin.jvm.internal.Lambda

object TimeSelectionDefaultKeyLambda : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    public override fun invoke(it: Any?): Nothing? = null
}
