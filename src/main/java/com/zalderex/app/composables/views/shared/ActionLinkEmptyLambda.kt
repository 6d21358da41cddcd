/*
 * A function object that does nothing, usable wherever a callback is needed.
 */
package com.zalderex.app.composables.views.shared

private object ActionLinkEmptyLambda : () -> Unit {
    override fun invoke() {}
}
