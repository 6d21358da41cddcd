/*
 * Renders the card entry fields and keeps the model in step with them. Each text field shows one
 * model state value and writes edits back through a small callback class, so on every keystroke
 * text goes from model to field to callback and back to model. The save-to-account checkbox is
 * shown only for eligible users and is bound to model.isLoading. At the end, the enclosing form's
 * validity from LocalForm is copied into model.cardFormValid, so other code can react to validity
 * without reading the form itself.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.forms.FormTextField
import com.zalderex.app.composables.views.components.forms.FormTextFieldType
import com.zalderex.app.composables.views.components.forms.LocalForm
import com.zalderex.app.composables.views.components.forms.FormCheckBox
import com.zalderex.app.service.UserService

/**
 * columnScope is not used for layout here. It is only forwarded to SaveToAccountLabel, which needs
 * a ColumnScope receiver to apply a weight.
 */
internal class CardFormFields(
    private val model: AddCardViewModel,
    private val user: UserService,
    private val columnScope: ColumnScope,
) {
    @Composable
    public operator fun invoke() {
        // Field values are read from model state, so a change made elsewhere, such as by
        // ScanResultHandler after a card scan, shows up here on the next recomposition.
        FormTextField(
            type = FormTextFieldType.Name,
            label =
                stringResource(
                    R.string.commerce_checkout_add_card_cardholder,
                ),
            value = model.nameOnCard.value,
            onValueChange = NameOnCardChanged(model),
        )

        FormTextField(
            type = FormTextFieldType.Address1,
            label =
                stringResource(
                    R.string.commerce_checkout_add_card_address,
                ),
            value = model.streetAddress.value,
            onValueChange =
                StreetAddressChanged(model),
        )

        FormTextField(
            type = FormTextFieldType.Zip,
            label =
                stringResource(
                    R.string.commerce_checkout_add_card_postal_code,
                ),
            value = model.postalCode.value,
            onValueChange =
                PostalCodeChanged(model),
        )

        FormTextField(
            type =
                FormTextFieldType.CreditCard,
            label =
                stringResource(
                    R.string.commerce_checkout_add_card_card_number,
                ),
            value = model.cardNumber.value,
            onValueChange =
                CardNumberChanged(model),
        )

        // Expiration and CVV share one row, each taking half the width.
        Row(
            modifier = Modifier,
            horizontalArrangement =
                Arrangement.spacedBy(
                    15.dp,
                ),
            verticalAlignment =
                Alignment.Top,
        ) {
            // Both boxes have weight 1f, so after the 15.dp gap the row's width is split evenly.
            // For example, on a 335.dp row each field gets (335 - 15) / 2 = 160.dp.
            Box(
                modifier =
                    Modifier.weight(
                        1f,
                    ),
            ) {
                FormTextField(
                    type =
                        FormTextFieldType.CreditCardExpiration,
                    label =
                        stringResource(
                            R.string.commerce_checkout_add_card_expiration,
                        ),
                    value = model.expiryDate.value,
                    onValueChange =
                        ExpiryDateChanged(
                            model,
                        ),
                )
            }
            Box(
                modifier =
                    Modifier.weight(
                        1f,
                    ),
            ) {
                FormTextField(
                    type = FormTextFieldType.CVV,
                    label =
                        stringResource(
                            R.string.commerce_checkout_add_card_cvv,
                        ),
                    value = model.securityCode.value,
                    onValueChange =
                        SecurityCodeChanged(
                            model,
                        ),
                )
            }
        }

        // When user.isEligible is false the checkbox is not composed at all, so model.isLoading
        // keeps whatever value it already had.
        if (user.isEligible) {
            FormCheckBox(
                id = "saveToAccount",
                value = model.isLoading.value,
                setValue =
                    SaveToAccountChanged(
                        model,
                    ),
                isRequired = false,
                content = {
                    SaveToAccountLabel(columnScope)()
                },
            )
        }

        // Mirrors the form's validity into the model whenever it changes.
        val lf = LocalForm.current

        // The key is the current allSelected() result, so the effect reruns only when that result
        // changes, for instance from false to true once the last required field is filled.
        // LocalForm.current can only be read during composition, which is why lf is captured
        // outside and then read inside the coroutine.
        LaunchedEffect(LocalForm.current.allSelected()) {
            model.cardFormValid.value =
                lf.allSelected()
        }
    }
}
