package com.zalderex.app.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.composables.navigation.MainView

class MainActivity: ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MainView()
        }
    }
}

/**
 * The preview renders the same MainView that MainActivity shows, without the activity around it.
 */
@Preview
@Composable
fun DefaultPreview() {
    MainView()
}
