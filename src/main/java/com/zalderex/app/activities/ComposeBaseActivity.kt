package com.zalderex.app.activities

import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity

/**
 * Base of the full-screen Compose activities: the content is laid out behind the system bars and
 * pads itself with the insets it needs (SlideshowActivity uses safeContentPadding).
 */
abstract class ComposeBaseActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }
}
