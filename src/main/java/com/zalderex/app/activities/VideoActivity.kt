package com.zalderex.app.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import com.zalderex.app.composables.views.components.VideoView

/**
 * Plays the audio or video at the "url" extra in VideoView; without a url it closes at once.
 */
class VideoActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent?.getStringExtra("url") ?: run { finish(); return }
        setContent {
            VideoView(url)
        }
    }
}
