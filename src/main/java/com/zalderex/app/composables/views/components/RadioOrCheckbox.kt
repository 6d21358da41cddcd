/*
 * Draws a full-width row that starts with either a radio button or a checkbox, tinted with the
 * accent colour, followed by the caller's content. One onClick serves both the row and the
 * control. isGroupSelected only sets how the control is drawn; the caller owns the selection
 * state.
 */
package com.zalderex.app.composables.views.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R

/**
 * How a selectable row draws its control: a radio button (one choice) or a checkbox (several).
 */
enum class RadioOrCheckbox {
    Radio,
    Checkbox
}

/**
 * A full-width selectable row: the control drawn in the given style, then the caller's content.
 * Tapping anywhere on the row, or on the control, calls onClick.
 */
@Composable
fun RadioOrCheckboxRow(
    style: RadioOrCheckbox,
    isGroupSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // clickable comes before padding, so taps on the padded edges also count as taps on the row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = dimensionResource(R.dimen.modulePadding), vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same accent is used for selected and unselected states, so the state shows only
        // through the radio dot or the white checkmark.
        val accent = colorResource(R.color.accent)
        when (style) {
            RadioOrCheckbox.Radio -> RadioButton(
                selected = isGroupSelected,
                onClick = onClick,
                colors = RadioButtonDefaults.colors(selectedColor = accent, unselectedColor = accent)
            )
            // The new checked value is ignored and onClick is called instead. The caller must flip
            // isGroupSelected itself, because nothing here changes state.
            RadioOrCheckbox.Checkbox -> Checkbox(
                checked = isGroupSelected,
                onCheckedChange = { onClick() },
                colors = CheckboxDefaults.colors(checkedColor = accent, uncheckedColor = accent, checkmarkColor = Color.White)
            )
        }
        // Content runs in the same RowScope after the control, spaced 8dp from it.
        content()
    }
}
