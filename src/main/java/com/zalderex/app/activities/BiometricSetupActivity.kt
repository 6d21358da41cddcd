package com.zalderex.app.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import com.zalderex.app.service.Contexts
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(FragmentActivity::class)
class BiometricSetupActivity : Hilt_BiometricSetupActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // BiometricSetupView is wrapped in Contexts here, as the preview wraps it in
            // ContextsPreview.
            Contexts {
                BiometricSetupView()
            }
        }
    }
}
