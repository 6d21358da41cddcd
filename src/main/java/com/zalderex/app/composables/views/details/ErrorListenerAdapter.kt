/*
 * Wraps a lambda as a MediaPlayer error listener; its Boolean result is returned to MediaPlayer
 * unchanged.
 */
package com.zalderex.app.composables.views.details

import android.media.MediaPlayer

class ErrorListenerAdapter(
    val callback: (mp: MediaPlayer, what: Int, extra: Int) -> Boolean
) : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean =
        callback(mp, what, extra)
}
