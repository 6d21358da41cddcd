/*
 * Wraps a lambda as a MediaPlayer prepared listener and passes the player straight to it.
 */
package com.zalderex.app.composables.views.details

import android.media.MediaPlayer

internal class PreparedListenerAdapter(val callback: (MediaPlayer) -> Unit) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        callback(mp)
    }

}
