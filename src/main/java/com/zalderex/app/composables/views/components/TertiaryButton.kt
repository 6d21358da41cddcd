/*
 * Draws a text-only button with an uppercased label. It is colored with the accent color when
 * active and with an inactive color when disabled, and a preview renders it with default settings.
 */
package com.zalderex.app.composables.views.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R

@Composable
fun TertiaryButton(
    text: String, disabled: Boolean = false, customTextStyle: TextStyle? = null,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The button takes an enabled flag, so the disabled parameter is negated here. A disabled
    // button also ignores clicks.
    TextButton(
        onClick,
        enabled = disabled.not(),
        contentPadding = contentPadding,
        modifier = modifier
    ) {
        // If no custom text style is given, the style comes from CompatUtils.primaryStyle11
        // applied to the theme typography.
        Text(
            text = text.uppercase(),
            color = if (disabled) colorResource(R.color.textInactive) else colorResource(R.color.accent),
            style = customTextStyle ?: CompatUtils.primaryStyle11(MaterialTheme.typography)
        )
    }
}

/**
 * Renders the enabled state with the label "Tertiary" and a click handler that does nothing.
 */
@Composable
@Preview
private fun TertiaryButtonPreview() {
    TertiaryButton("Tertiary", onClick = {})
}
