/*
 * Draws the credit-card header above the card fields, then wraps CardFormFields in a column with
 * pad dp at the start and end and 24 dp at the bottom. For example, pad 16f gives 16.dp on each
 * side. The header itself gets no padding from here, and only the fields are inset. The
 * columnScope passed in goes straight through to CardFormFields instead of the inner Column's
 * scope.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import com.zalderex.app.composables.views.shared.SimpleHeader
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.service.UserService

internal class HeaderAndForm(
    private val pad: Float,
    private val model: AddCardViewModel,
    private val user: UserService,
    private val columnScope: ColumnScope,
) {
    @Composable
    public operator fun invoke() {
        SimpleHeader(
            icon =
                FontAwesomeRegularC.Icon.creditCard,
            title =
                stringResource(
                    R.string.commerce_checkout_add_card_header,
                ),
        )
        Column(Modifier.padding(PaddingValues(start = pad.dp, end = pad.dp, bottom = 24.dp))) {
            CardFormFields(
                model,
                user,
                columnScope,
            )()
        }
    }
}
