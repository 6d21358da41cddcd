/*
 * Holds sample content lambdas for the form components, built from fixed labels and no-op change
 * callbacks, so they render but never update.
 */
package com.zalderex.app.composables.views.components.forms

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Sample contents of the form components.
 */
val checkboxLambda:  @Composable () -> Unit = {
    Text("This is a checkbox")
}

val uncheckedCheckboxLambda:  @Composable () -> Unit = {
    Text("This is a checkbox that is off")
}

val textFieldsLambda : @Composable () -> Unit = {
    FormTextField(label = "Empty", value = "", onValueChange = { })
    FormTextField(label = "Empty", value = "With text unfocused", onValueChange = { })
    FormCheckBox(id = "test", value = true, setValue = {}, content = checkboxLambda)
    FormCheckBox(id = "test", value = false, setValue = {}, content = uncheckedCheckboxLambda)
}

/**
 * titleLambda reuses textFieldsLambda inside FormFieldGroup, so one call shows the title, the
 * subtitle, both text fields and both checkboxes together.
 */
val titleLambda : @Composable () -> Unit = {
    FormTitleBig(text = "This is the title")
    FormSubtitle(text = "This is the subtitle")
    FormFieldGroup {
        textFieldsLambda.invoke()
    }
}
