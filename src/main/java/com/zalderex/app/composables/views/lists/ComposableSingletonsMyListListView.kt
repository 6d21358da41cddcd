/*
 * Holds composable content for the my-list view as stored values: cancel and delete buttons, the
 * title and text of a delete-list confirmation, and a tappable pen icon. Because each lives in an
 * object, callers share one instance rather than building the content again.
 */
package com.zalderex.app.composables.views.lists

import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularP
import com.zalderex.app.forks.fontawesome.FontIcon

object ComposableSingletonsMyListListView {

    val `cancelButtonLambda-1`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.generic_cancel))
    }

    /**
     * The label takes the conditionError color, so the confirming delete button stands apart from
     * cancel.
     */
    val `deleteButtonLambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.lists_delete_list_confirm_button),
            color = colorResource(R.color.conditionError)
        )
    }

    val `deleteTextLambda-1`: @Composable () -> Unit = {
        Text(stringResource(R.string.lists_delete_list_confirm_text))
    }

    val `deleteTitleLambda-1`: @Composable () -> Unit = {
        Text(stringResource(R.string.lists_delete_list_confirm_title))
    }

    /**
     * The lambda's argument is the tap handler, which noRippleClickable attaches to the 16 dp icon
     * drawn in the accent color.
     */
    val `penIconLambda-1`: @Composable (() -> Unit) -> Unit = {
        FontIcon(
            FontAwesomeRegularP.Icon.penToSquare,
            size = 16.dp,
            color = colorResource(R.color.accent),
            modifier = Modifier.noRippleClickable(it)
        )
    }
}
