package com.zalderex.app.composables.views.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.service.APIError

/**
 * Bottom sheet content that shows an API error and clears the error from the
 * model when the sheet is dismissed.
 */
internal fun apiErrorSheetContent(
    nav: HFENav,
    error: APIError,
    model: ApiErrorHolder
): @Composable ColumnScope.() -> Unit = {
    GenericErrorSheet(
        nav = nav,
        title = error.title,
        text = error.message,
        onDismiss = { model.error = null }
    )
}
