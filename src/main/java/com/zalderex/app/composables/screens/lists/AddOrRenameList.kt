/*
 * Maps the two modes of the list name screen to their copy and layout. Each Composable getter
 * resolves a string resource for the current mode, and only Add has an extra text line and no
 * bottom padding.
 */
package com.zalderex.app.composables.screens.lists

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R

enum class AddOrRenameList {
    Add,
    Rename;

    val textPaddingBottom: Dp
        get() = when (this) {
            Add -> 0.dp
            // Rename has no text line, so its bottom padding keeps the subtitle away from the
            // field.
            Rename -> 26.dp
        }

    @Composable
    fun title(): String = stringResource(
        when (this) {
            Add -> R.string.lists_create_title
            Rename -> R.string.lists_rename_title
        }
    )

    @Composable
    fun subtitle(): String = stringResource(
        when (this) {
            Add -> R.string.lists_create_subtitle
            Rename -> R.string.lists_rename_subtitle
        }
    )

    @Composable
    fun text(): String? = when (this) {
        Add -> stringResource(R.string.lists_create_text)
        Rename -> null
    }
}
