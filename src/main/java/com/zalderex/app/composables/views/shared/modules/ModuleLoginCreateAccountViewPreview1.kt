/*
 * Previews the view inside ContextsPreview using mock index data built from the current context.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.mock.ContextsPreview
import androidx.compose.ui.platform.LocalContext
import com.zalderex.app.model.ContentModuleType
import com.zalderex.app.model.Index
import com.zalderex.app.model.mock.mock

@Preview
@Composable
private fun ModuleLoginCreateAccountViewPreview() {
    ContextsPreview {
        // `first` throws NoSuchElementException if the mock home content holds no
        // LoginCreateAccount module.
        ModuleLoginCreateAccountView(module = Index.mock(LocalContext.current).homeContent.first { it.type == ContentModuleType.LoginCreateAccount })
    }
}
