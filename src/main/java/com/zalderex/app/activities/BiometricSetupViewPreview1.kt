/*
 * Shows BiometricSetupView in the IDE preview, wrapped in ContextsPreview where the activity uses
 * Contexts.
 */
package com.zalderex.app.activities

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.mock.ContextsPreview

@Preview(showBackground = true)
@Composable
private fun BiometricSetupViewPreview() {
    ContextsPreview {
        BiometricSetupView()
    }
}
