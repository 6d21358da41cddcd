package com.zalderex.app.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import com.zalderex.app.service.ContextsView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BiometricSetupActivity : Hilt_BiometricSetupActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // BiometricSetupView is wrapped in ContextsView here, as the preview wraps it in
            // PreviewContexts.
            ContextsView {
                BiometricSetupView()
            }
        }
    }
}
