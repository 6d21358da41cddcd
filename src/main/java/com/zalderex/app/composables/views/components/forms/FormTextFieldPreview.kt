/*
 * Shows four FormTextField variants stacked with 10dp spacing and padding: an empty default field,
 * an Email field holding text, an empty Password field, and an empty Password field with guidance
 * text.
 */
package com.zalderex.app.composables.views.components.forms

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview(showBackground = true)
@Composable
fun FormTextFieldPreview() {

    Column(verticalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.padding(10.dp)) {
        FormTextField(
            label = "Test",
            value = "",
            onValueChange = {}
        )
        // Because "Value" is not empty, error styling appears here if the Email type's check
        // rejects it.
        FormTextField(
            type = FormTextFieldType.Email,
            label = "Test",
            value = "Value",
            onValueChange = {}
        )

        FormTextField(
            type = FormTextFieldType.Password,
            label = "Password",
            value = "",
            onValueChange = {}
        )

        // The value is empty, so isError is false and the guidance appears in the support colour
        // rather than the error colour.
        FormTextField(
            type = FormTextFieldType.Password,
            label = "Password",
            value = "",
            onValueChange = {},
            showErrorAsGuidance = true
        )
    }
}
