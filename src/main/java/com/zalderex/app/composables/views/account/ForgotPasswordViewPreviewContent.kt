/*
 * Shows `ForgotPasswordView` in the IDE preview with a background, wrapped in `ContextsPreview`.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.mock.ContextsPreview

@Composable
@Preview(showBackground = true)
fun ForgotPasswordViewPreview() {
    ContextsPreview {
        ForgotPasswordView()
    }
}
