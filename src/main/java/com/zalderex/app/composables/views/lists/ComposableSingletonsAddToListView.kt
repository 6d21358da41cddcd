/*
 * Holds composable content for the add-to-list view as stored values: a tappable create row, the
 * cancel and remove button labels, and an empty sheet body.
 */
package com.zalderex.app.composables.views.lists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R

object ComposableSingletonsAddToListView {

    /**
     * The lambda's argument is the click handler, which Modifier.clickable attaches to the create
     * row, so callers decide what a tap does.
     */
    val `clickableLambda-1`: @Composable (() -> Unit) -> Unit = {
        AddToListCreateRowView(Modifier.clickable(onClick = it))
    }

    // Sheet alert without body content
    val `sheetAlertLambda-1`: @Composable ColumnScope.() -> Unit = {
    }

    val `cancelButtonLambda-1`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.generic_cancel))
    }

    val `removeButtonLambda-1`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.lists_remove))
    }
}
