package com.zalderex.app.composables.views.shared.modules

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.ContentModule

/**
 * Renders the view with mock login/create-account module data inside ContextsPreview.
 */
@Preview
@Composable
private fun ModuleLoginCreateAccountViewPreview() {
    ContextsPreview {
        ModuleLoginCreateAccountView(module = ContentModule.Mock.loginCreateAccountModuleLambda)
    }
}
