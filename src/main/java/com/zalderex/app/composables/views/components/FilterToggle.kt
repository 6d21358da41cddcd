package com.zalderex.app.composables.views.components

import androidx.camera.core.impl.u_2
import androidx.compose.foundation.j_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.z0_2
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.b_2
import androidx.compose.ui.unit.dp
import java.util.Locale
import k0.g_2
import k0.h_2
import app.util.compat.CompatUtils

@Composable
fun FilterToggle(
    title: String,
    on: Boolean,
    disabled: Boolean = false,
    onClick: () -> Unit
) {
    val fonts = MaterialTheme.typography
    val padding = z0_2(6f, 4f, 6f, 4f)
    // Button takes an enabled flag, so the disabled parameter is inverted once here.
    val enabled = !disabled
    // Border color follows the same on/off choice as the colors below and passes disabled through,
    // so a disabled toggle keeps a matching outline.
    val border: j_2 = u_2.c(
        1f,
        if (on) HFEButtonStyle.Primary.borderColor(disabled = disabled) else HFEButtonStyle.Secondary.borderColor(
            disabled = disabled
        )
    )

    val shape: g_2 = h_2.a(4f)
    val colors = (if (on) HFEButtonStyle.Primary.colors() else HFEButtonStyle.Secondary.colors())
    Button(
        onClick = onClick,
        modifier = SizeKt.h((SizeKt.a(Modifier, 1f, 1f)), 22f),
        enabled = enabled,
        shape = shape,
        colors = colors,
        border = border,
        contentPadding = padding
    ) {
        // Locale.ROOT keeps the uppercased label the same whatever the device locale, e.g. "i"
        // never becomes a dotted capital.
        Text(
            text = title.uppercase(Locale.ROOT),
            style = CompatUtils.primaryStyle10(fonts),
        )
    }
}


@Composable
fun FilterTogglePreview() {
    // Shows all four combinations of on and disabled, with empty click handlers.
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = b_2.a_2.m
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
