/*
 * Draws a small, fixed-height toggle button with an uppercased title. Its fill and border use the
 * primary button style when `on` is true and the secondary style when it is false. `disabled`
 * turns off clicks and is also passed to the border color lookup. The preview stacks all four
 * on/off and enabled/disabled combinations.
 */
package com.zalderex.app.composables.views.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import java.util.Locale
import app.util.compat.CompatUtils

@Composable
fun FilterToggle(
    title: String,
    on: Boolean,
    disabled: Boolean = false,
    onClick: () -> Unit
) {
    val fonts = MaterialTheme.typography
    // The arguments are start, top, end and bottom, so the title gets 6dp on each side and 4dp
    // above and below.
    val padding = PaddingValues(6.dp, 4.dp, 6.dp, 4.dp)
    val enabled = !disabled
    // The outline follows the same on/off style choice as the fill, and it also takes `disabled`,
    // so a disabled toggle can change its border color while keeping its on/off look.
    val border: BorderStroke = BorderStroke(
        1.dp,
        if (on) HFEButtonStyle.Primary.borderColor(disabled = disabled) else HFEButtonStyle.Secondary.borderColor(
            disabled = disabled
        )
    )

    val shape: Shape = RoundedCornerShape(4.dp)
    // The fill style is chosen from `on` alone; when `enabled` is false, Material's Button
    // switches to the disabled colors from this set.
    val colors = (if (on) HFEButtonStyle.Primary.colors() else HFEButtonStyle.Secondary.colors())
    Button(
        onClick = onClick,
        modifier = Modifier.defaultMinSize(1.dp, 1.dp).height(22.dp),
        enabled = enabled,
        shape = shape,
        colors = colors,
        border = border,
        contentPadding = padding
    ) {
        Text(
            text = title.uppercase(Locale.ROOT),
            style = CompatUtils.primaryStyle10(fonts),
        )
    }
}


/**
 * Each toggle has an empty click handler, so the preview only shows appearance.
 */
@Composable
fun FilterTogglePreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        FilterToggle("Filter", true, disabled = false) {

        }
        FilterToggle("Filter", false, disabled = false) {

        }
        FilterToggle("Filter", true, disabled = true) {

        }
        FilterToggle("Filter", false, disabled = true) {

        }
    }
}
