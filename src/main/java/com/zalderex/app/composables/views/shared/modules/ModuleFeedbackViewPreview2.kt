/*
 * Previews ModuleFeedbackView with the first Feedback-type module from the mock index built for
 * the preview context; the !! makes the preview throw if there is none.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.model.ContentModuleType
import com.zalderex.app.model.Index
import com.zalderex.app.model.mock.mock

@Preview
@Composable
fun ModuleFeedbackViewPreview() {
    val context = LocalContext.current
    val feedbackModule = Index.mock(context).homeContent.firstOrNull { it.type == ContentModuleType.Feedback }!!

    ModuleFeedbackView(module = feedbackModule)
}
