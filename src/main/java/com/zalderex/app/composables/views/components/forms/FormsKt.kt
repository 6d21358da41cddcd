/*
 * Compose building blocks for forms: a scrolling container with a fading loading overlay, groups
 * for fields and buttons, title and subtitle text, and a checkbox. FormContainer creates one
 * SelectionState and provides it through LocalForm. Each FormCheckBox composed inside it writes
 * its own entry into that shared state while it composes. A checkbox composed outside any
 * FormContainer writes to the default state that LocalForm supplies instead.
 */
package com.zalderex.app.composables.views.components.forms

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.noRippleClickable
import modifiers.scrollableContent
import app.util.compat.CompatUtils

/**
 * Default used when no FormContainer provides a state; compositionLocalOf computes it lazily from
 * this factory.
 */
val LocalForm = compositionLocalOf { SelectionState() }

@Composable
fun FormButtonGroup(modifier: Modifier, content: @Composable () -> Unit) {
    // The 12dp vertical padding is added after the caller's modifier, so it applies inside
    // whatever the caller set.
    Column(
        modifier.padding(vertical = 12.dp), Arrangement.spacedBy(12.dp), Alignment.CenterHorizontally
    ) {
        content.invoke()
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FormCheckBox(
    id: String,
    value: Boolean,
    setValue: (Boolean) -> Unit,
    isRequired: Boolean = true,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Runs on every recomposition, so the entry always follows the latest value: required and
    // unchecked stores false, while checked or optional stores true. Reusing an id overwrites the
    // earlier checkbox's entry.
    LocalForm.current.selections[id] = !isRequired || value
    // Turning off minimum interactive size enforcement stops Material3 from padding the Checkbox
    // up to its minimum touch target, so it sits tight against the label.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        Row(modifier, Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
            Checkbox(
                checked = value,
                onCheckedChange = { setValue(it) },
                colors =
                    CheckboxDefaults.colors(
                        checkedColor = colorResource(R.color.accent),
                        uncheckedColor = colorResource(R.color.accent),
                        checkmarkColor = Color.Black
                    )
            )
            // The 2dp top padding shifts the label slightly below the row's vertical centre line.
            Box(modifier = Modifier.padding(top = 2.dp)) { content() }
        }
    }
}


@Composable
fun FormContainer(
    isLoading: Boolean,
    padding: Dp = dimensionResource(R.dimen.modulePadding),
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // remember keeps one SelectionState across recompositions; a new instance each time would drop
    // the entries the checkboxes wrote.
    val selectionState = remember { SelectionState() }
    val scrollState = rememberScrollState()
    // The scrim alpha is stored as a float dimen resource, and ResourcesCompat.getFloat reads it
    // on each recomposition.
    val loadingAlpha = ResourcesCompat.getFloat(
        LocalContext.current.resources,
        R.dimen.defaultLoadingAlpha
    )
    // Only content composed inside this provider sees this container's state.
    CompositionLocalProvider(LocalForm provides selectionState) {
        Box(modifier.fillMaxWidth()) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = padding)
                    .verticalScroll(scrollState)
                    .scrollableContent(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content.invoke()
            }
            // Declared after the Column in the same Box, so the scrim and spinner draw above the
            // form. They fade in and out as isLoading changes.
            AnimatedVisibility(visible = isLoading, enter = fadeIn(), exit = fadeOut()) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = loadingAlpha))
                        .noRippleClickable { }) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }
}

@Composable
fun FormFieldGroup(
    padding: PaddingValues = PaddingValues(vertical = 24.dp),
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The spacing between fields reuses modulePadding, the same dimen FormContainer uses by
    // default for its horizontal padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(padding),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.modulePadding)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content.invoke()
    }
}


@Composable
fun FormSubtitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        style = (CompatUtils.tertiaryStyle15(MaterialTheme.typography)),
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
    )
}

@Composable
fun FormTitleBig(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        style = (CompatUtils.loraBoldStyle25(MaterialTheme.typography)),
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 12.dp)
    )
}

/**
 * Renders a container that is not loading, holding a single big title, in the IDE preview.
 */
@Preview
@Composable
fun FormPreviews() {
    FormContainer(isLoading = false) {
        FormTitleBig("TEST")
    }
}
