package com.zalderex.app.model.mock

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.Index

/**
 * An activity of the sample index for previews: the one with the given title, else the first one
 * that meets the condition.
 */
@Composable
fun HFEActivity.Companion.forPreview(title: String? = null, condition: (HFEActivity) -> Boolean = { true }): HFEActivity {
    val activities = Index.mock(LocalContext.current).activities.orEmpty()
    return activities.firstOrNull { title != null && it.title == title } ?: activities.first(condition)
}
