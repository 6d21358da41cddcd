/*
 * Shows the main tab shell: onCreate sets the Compose content to MainView wrapped in Contexts.
 */
package com.zalderex.app.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.composables.navigation.MainView
import com.zalderex.app.service.Contexts
import dagger.hilt.android.AndroidEntryPoint

/**
 * The tab shell. BaseActivity passes the intent's data (a deep link) to SessionStateHolder.
 */
@AndroidEntryPoint(PositionAwareActivity::class)
class MainActivity: Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Contexts {
                MainView()
            }
        }
    }
}

/**
 * The preview renders MainView without the Contexts wrapper used at runtime.
 */
@Preview
@Composable
fun DefaultPreview() {
    MainView()
}
