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

/**
 * Sample fields and checkboxes whose callbacks do nothing, so the shown values never change.
 */
val textFieldsLambda : @Composable () -> Unit = {
    FormTextField(hint = "Empty", value = "", onValueChanged = { })
    FormTextField(hint = "Empty", value = "With text unfocused", onValueChanged = { })
    FormCheckBox(value = "test", isChecked = true, onChecked = {}, contentLambda = checkboxLambda)
    FormCheckBox(value = "test", isChecked = false, onChecked = {}, contentLambda = uncheckedCheckboxLambda)
}

/**
 * Shows the title and subtitle above the sample fields, which are grouped together.
 */
val titleLambda : @Composable () -> Unit = {
    FormTitleBig(value = "This is the title")
    FormSubtitle(value = "This is the subtitle")
    FormFieldGroup {
        textFieldsLambda.invoke()
    }
}
