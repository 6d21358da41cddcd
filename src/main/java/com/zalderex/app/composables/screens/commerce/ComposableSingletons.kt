package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zalderex.app.composables.views.SignInPromptAndPushScreenView

/**
 * Composable lambdas shared by the commerce screens.
 */
object ComposableSingletons {
    // Empty content for the cart's modal commerce flow screen
    val cartEmptyContentLambda: @Composable ColumnScope.() -> Unit = {
    }

    // Empty default content for the modal commerce flow screen
    val emptyContentLambda: @Composable ColumnScope.() -> Unit = {
    }

    // Wraps the button's action in a sign-in prompt when the button requires it
    val signInPromptLambda: @Composable (ButtonTitleAction, @Composable (() -> Unit) -> Unit) -> Unit = { button, content ->
        if (button.promptForSignIn) {
             // Here content is handed to SignInPromptAndPushScreenView along with the action.
             SignInPromptAndPushScreenView(button.action, content)
        } else {
             // Without promptForSignIn, content gets the action directly.
             content(button.action)
        }
    }
    
    /**
     * Renders one fixed literal string and reads no state.
     */
    val testTextLambda: @Composable ColumnScope.() -> Unit = {
        Text("This is just a test")
    }
    
    /**
     * Also a fixed literal, and the receiver scope is unused.
     */
    val stickyButtonsContentLambda: @Composable ColumnScope.() -> Unit = {
        Text("This would be the content above the sticky bottom buttons")
    }
}
