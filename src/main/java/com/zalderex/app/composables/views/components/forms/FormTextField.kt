/*
 * Draws a labelled outlined field whose checks, trailing icon, masking, keyboard and input
 * formatting all come from a FormTextFieldType, and passes each edit up through onValueChange. The
 * text on screen lives in a local TextFieldValue that is seeded once from value, or from the
 * selected item's title for List fields. Validity is derived from value and drives the error
 * colours, the supporting text and this field's entry in the shared LocalForm selections map,
 * which is keyed by label. List fields are read-only: a transparent overlay, sized from the
 * measured box height, opens a dialog of listItems, and only a new listItemSelected updates the
 * shown text.
 */
package com.zalderex.app.composables.views.components.forms

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularE
import com.zalderex.app.forks.fontawesome.FontIcon
import app.util.compat.CompatUtils
import app.util.compat.CompatUtils.tertiaryStyle15 as fieldLabelStyle
import app.util.compat.CompatUtils.tertiaryStyle12 as fieldSupportStyle

/**
 * When customValidation is given, it replaces type.isValid entirely rather than adding to it. When
 * isRequired is false, the field counts as complete in the form state whatever it holds.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FormTextField(
    type: FormTextFieldType = FormTextFieldType.Text,
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    isRequired: Boolean = true,
    showErrorAsGuidance: Boolean = false,
    errorMessage: String? = null,
    multiline: Boolean = false,
    listItems: List<ListFieldSource> = emptyList(),
    listItemSelected: ListFieldSource? = null,
    customValidation: ((String) -> Boolean)? = null
) {

    // Recomputed only when value, type or customValidation change. The type's own check is used
    // only when customValidation is null.
    val isValid by remember(value, type, customValidation) {
        derivedStateOf { customValidation?.invoke(value) ?: type.isValid(value) }
    }

    // Passed to the fork as focused, and used to switch between the tertiary and primary text
    // styles.
    var isFocused by remember { mutableStateOf(false) }
    // False means the text is masked by PasswordVisualTransformation; the trailing eye icon flips
    // it.
    var showPassword by remember { mutableStateOf(false) }

    // An empty value is never styled as an error, so an untouched field stays neutral even though
    // it still counts as incomplete in the form state below.
    val isError = !isValid && value.isNotEmpty()

    /*
        - Sets the appropriate right-hand icon
        - Toggles the show / hide password states
     */
    val icon = when (type) {
        // The plain eye shows while the text is masked and the slashed eye while it is revealed.
        FormTextFieldType.Password -> if (showPassword)FontAwesomeRegularE.Icon.eyeSlash else FontAwesomeRegularE.Icon.eye
        FormTextFieldType.List -> FontAwesomeRegularC.Icon.chevronDown
        else -> null
    }

    // Only Password gets a tap action. The List chevron has none, because taps on a List field are
    // caught by the overlay further down.
    val rightIconAction: (() -> Unit)? = if (type == FormTextFieldType.Password) {
        { showPassword = !showPassword }
    } else {
        null
    }
    val errorColor = colorResource(id = R.color.error)
    val accentColor = colorResource(id = R.color.accent)
    // Remembered with no keys, so later changes to value from the caller do not replace this text.
    // Only List fields are refreshed, through the LaunchedEffect below.
    var textFieldValueState by remember {
        mutableStateOf(
            TextFieldValue( if (type == FormTextFieldType.List)
                listItemSelected?.listSelectedTitle ?: "" else value)
        )
    }
    // The icon is tinted with the error colour whenever isError holds, in both focused and
    // unfocused states.
    val trailingIcon: @Composable (() -> Unit)? = icon?.let {
        {
            FontIcon(
                icon = it,
                size = 24.dp,
                modifier = Modifier
                    .noRippleClickable{
                        rightIconAction?.invoke()
                    },
                color = if (isError) errorColor else accentColor
            )
        }
    }

    /*
        Labels / Error Messages
    */
    val supportingText: @Composable (() -> Unit)? = if (isError || showErrorAsGuidance) {
        {
            // An explicit errorMessage takes priority over type.errorMessage(value). With
            // showErrorAsGuidance and no error, the same text appears in the support colour as
            // guidance.
            Text(
                text = errorMessage ?: type.errorMessage(value),
                color = if (isError) errorColor else colorResource(id = R.color.fieldSupportText),
                style = fieldSupportStyle(MaterialTheme.typography),
                modifier = Modifier.offset(x = (-14).dp, y = 2.dp)
            )
        }
    } else {
        null
    }

    // Holds the measured height of the outer box, so the List overlay covers exactly the field
    // plus its supporting text.
    var height by remember { mutableStateOf(0.dp) }

    val density = LocalDensity.current

    // Records whether this field currently holds an acceptable value, keyed by its label
    val formState = LocalForm.current
    // Rewritten on every recomposition. For example, a required field with value "" stores false,
    // and a non-required field stores true even when it is invalid. Two fields sharing a label
    // share one entry, and whichever composes last wins.
    if (!isRequired || (value.isNotEmpty() && isValid)) {
        formState.selections[label] = true
    } else {
        formState.selections[label] = false
    }

    // Converts pixels to dp with the current density. For example, 168 px at density 3.0 gives
    // 56.dp.
    val boxModifier = Modifier.fillMaxWidth().onSizeChanged { size ->
        height = with(density) {
            size.height.toDp()
        }
    }

    Box(modifier = boxModifier,
        contentAlignment = Alignment.TopStart ){
            // Each edit goes to type.formatValue with the previous and the new text. A non-null
            // result replaces the text. Null keeps the edit exactly as typed, including its
            // selection. The caller always receives the resulting text, not the raw input.
            OutlinedTextFieldFork(
                value = textFieldValueState,
                onValueChange = {
                    val newText = type.formatValue(textFieldValueState.text, it.text)
                    if (newText != null) {
                        // The cursor is placed at the end because the formatted text can differ in
                        // length from what was typed, which would leave the old selection pointing
                        // at the wrong place.
                        textFieldValueState = TextFieldValue(
                            text = newText,
                            selection = TextRange(newText.length)
                        )
                    } else {
                        textFieldValueState = it
                    }
                    onValueChange(textFieldValueState.text)
                },
                modifier = modifier.fillMaxWidth().onFocusChanged(onFocusChanged = { isFocused = it.isFocused }),
                readOnly = type == FormTextFieldType.List,
                textStyle = if (!isFocused && !isError) CompatUtils.tertiaryStyle15(MaterialTheme.typography) else CompatUtils.primaryStyle15(MaterialTheme.typography).copy(
                    color = if (isError) errorColor else Color.Black
                ),
                placeholder = {
                    Text(label, maxLines = 1, style = fieldLabelStyle(MaterialTheme.typography))
                },
                leadingIcon = null,
                trailingIcon = trailingIcon,
                supportingText = supportingText,
                isError = isError,
                focused = isFocused,
                visualTransformation = if (type == FormTextFieldType.Password && !showPassword) PasswordVisualTransformation() else VisualTransformation.None,
                keyboardOptions = type.getKeyboardOptions(),
                singleLine = !multiline,
                shape = RoundedCornerShape(3),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = if (isError) errorColor else Color.Black,
                    unfocusedTextColor = if (isError) errorColor else Color.Black,
                    focusedContainerColor = colorResource(id = R.color.fieldBackground),
                    unfocusedContainerColor = colorResource(id = R.color.fieldBackground),
                    unfocusedBorderColor = colorResource(id = R.color.fieldBorder),
                    disabledBorderColor = Color.Transparent,
                    focusedTrailingIconColor = accentColor,
                    unfocusedTrailingIconColor = accentColor,
                    errorTrailingIconColor = errorColor,
                    focusedLabelColor = accentColor,
                    unfocusedLabelColor = accentColor,
                    errorLabelColor = errorColor,
                    focusedPlaceholderColor = colorResource(id = R.color.fieldPlaceholder),
                    unfocusedPlaceholderColor = colorResource(id = R.color.fieldPlaceholder),
                    errorSupportingTextColor = errorColor
                )
            )

        // This block is only composed for List fields, so its remembered dialog flag exists only
        // for that type.
        if (type == FormTextFieldType.List) {
            var showingListSelection by remember { mutableStateOf(false) }
            // Runs again whenever listItemSelected changes. A null selection leaves the shown text
            // as it was.
            LaunchedEffect(listItemSelected) {
                listItemSelected?.let {
                    textFieldValueState = TextFieldValue(it.listSelectedTitle)
                }
            }
            // Transparent overlay that opens the selection dialog when the field is tapped
            Box(modifier = Modifier.fillMaxWidth().height(height).noRippleClickable {
                // The overlay is placed after the text field in the Box, so it sits on top and
                // takes the taps.
                showingListSelection = true
            }){
                Box(modifier = Modifier.fillMaxWidth())
            }

            if (showingListSelection) {
                AlertDialog(
                    onDismissRequest = { showingListSelection = false }
                ) {
                    LazyColumn(
                        modifier = Modifier.background(Color.White, RoundedCornerShape(4))
                    ) {
                        // An item is highlighted when its listValue matches the current
                        // selection's listValue; titles are not compared.
                        items(listItems) { item ->
                            val amSelected = item.listValue == listItemSelected?.listValue
                            Text(
                                item.listTitle,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(
                                        if (amSelected) {
                                            colorResource(id = R.color.headerFill)
                                        } else {
                                            Color.Transparent
                                        }
                                    )
                                    .clickable {
                                        // The caller receives the item's listValue, not its title.
                                        // The shown text changes only once the caller passes back
                                        // a matching listItemSelected.
                                        onValueChange(item.listValue)
                                        showingListSelection = false
                                    }
                                    .padding(12.dp)
                            )
                        }
                    }
                }
            }
        }
    }

}
