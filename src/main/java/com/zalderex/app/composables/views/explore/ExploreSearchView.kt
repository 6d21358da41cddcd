/*
 * Renders a search row whose text field keeps its own editing state and hands the text to the
 * caller only after 300 ms without further edits. Each edit replaces the local field value, which
 * restarts the debounce effect and cancels any wait still pending. A second effect copies a
 * changed incoming searchText back into the field with the cursor at the end. Focus changes go to
 * the caller and, with the text, decide whether the cancel button shows.
 */
package com.zalderex.app.composables.views.explore

import app.util.compat.CompatUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.TertiaryButton
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidS
import com.zalderex.app.forks.fontawesome.FontIcon

import kotlinx.coroutines.delay

/**
 * The caller owns the committed text via searchText and setSearchText; the field value held here
 * can run ahead of it by up to the debounce delay.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExploreSearchView(
    searchText: String,
    setSearchText: (String) -> Unit,
    onSearchFocusChanged: (Boolean) -> Unit
) {
    // Held as a TextFieldValue rather than a String so the selection survives recomposition and
    // can be set when outside text arrives.
    var searchTextFieldValue by remember { mutableStateOf(TextFieldValue(searchText)) }

    // Mirrors the field's focus for the cancel button, since focus itself is only seen through the
    // callback below.
    var isFocused by remember { mutableStateOf(false) }

    val focusManager = LocalFocusManager.current

    val searchIcon: @Composable () -> Unit = { FontIcon(
        icon = FontAwesomeSolidS.Icon.magnifyingGlass,
        contentDescription = stringResource(id = R.string.explore_search_placeholder),
        size = 15.dp,
        color = colorResource(id = R.color.accent)
    )}

    val searchPlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.explore_search_placeholder),
            style = CompatUtils.primaryStyle15(MaterialTheme.typography)
        )
    }

    Row(
        modifier = Modifier.padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        OutlinedTextField(
            modifier = Modifier
                .weight(1f)
                .onFocusChanged {
                    // Runs for each focus event, so the caller hears about gaining and losing
                    // focus in the same order as the field.
                    isFocused = it.isFocused; onSearchFocusChanged(it.isFocused)
                },
            value = searchTextFieldValue,
            onValueChange = { searchTextFieldValue = it },
            textStyle = CompatUtils.primaryStyle15(MaterialTheme.typography),
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            leadingIcon = searchIcon,
            placeholder = searchPlaceholder,
            trailingIcon = {
                if (searchTextFieldValue.text.isNotEmpty()) {
                    // Shown only while text is present; a tap empties the field, and the empty
                    // string then reaches the caller through the debounce.
                    FontIcon(
                        icon = FontAwesomeRegularC.Icon.circleXmark,
                        contentDescription = stringResource(id = R.string.explore_search_placeholder),
                        size = 24.dp,
                        color = colorResource(id = R.color.accent),
                        modifier = Modifier.clickable(onClick = { searchTextFieldValue = TextFieldValue("") })
                    )
                }
            },
            colors = OutlinedTextFieldDefaults.colors(
                // foreground color
                focusedTextColor = colorResource(id = R.color.defaultText),
                unfocusedTextColor = colorResource(id = R.color.defaultText),
                // background color
                focusedContainerColor = colorResource(id = R.color.searchFieldBackground),
                unfocusedContainerColor = colorResource(id = R.color.searchFieldBackground),
                // border colors
                focusedBorderColor = colorResource(id = R.color.textFieldBorder),
                unfocusedBorderColor = colorResource(id = R.color.textFieldBorder),
                // placeholder text color
                focusedPlaceholderColor = colorResource(id = R.color.textFieldPlaceholder),
                unfocusedPlaceholderColor = colorResource(id = R.color.textFieldPlaceholder)
            )
        )

        // The cancel button stays visible while either the field is focused or text remains, so it
        // lingers after focus is lost until the text is cleared.
        AnimatedVisibility(visible = isFocused || searchTextFieldValue.text.isNotEmpty()) {
            // Clears the text and drops focus together, which hides this button once the clear has
            // gone through the debounce and focus events.
            TertiaryButton(
                text = stringResource(id = R.string.generic_cancel),
                onClick = { searchTextFieldValue = TextFieldValue(""); focusManager.clearFocus() },
                modifier = Modifier.padding(start = 10.dp)
            )
        }
    }

    // debounce the search text before passing it on
    LaunchedEffect(searchTextFieldValue) {
        // A new key cancels this coroutine before the call below; typing "a" at 0 ms and "ab" at
        // 200 ms sends only "ab", at 500 ms. Cursor moves change the key too and resend the same
        // text, and the first composition sends the initial text after 300 ms.
        delay(300)
        setSearchText(searchTextFieldValue.text)
    }

    // if the search text is different from the search field state, we want to reflect the change in
    // the search field state and position the cursor at the end of the field
    LaunchedEffect(searchText) {
        // When the caller echoes back text it just got from the debounce, the strings match and
        // the field is left alone, so the user's cursor does not jump mid-edit.
        if (searchText != searchTextFieldValue.text) {
            // The collapsed range puts the cursor after the last character, so "cafe" gets
            // TextRange(4).
            searchTextFieldValue = TextFieldValue(searchText, selection = TextRange(searchText.length))
        }
    }
}

/**
 * Previews the empty state with no-op callbacks, so only the field with icon and placeholder
 * appears.
 */
@Preview
@Composable
private fun ExploreSearchViewPreview() {
    ExploreSearchView(
        searchText = "",
        setSearchText = { },
        onSearchFocusChanged = { }
    )
}
