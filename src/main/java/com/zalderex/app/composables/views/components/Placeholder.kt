package com.zalderex.app.composables.views.components

import ac.g_2
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.b1_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.b_2
import androidx.compose.ui.graphics.j0_2
import com.google.android.gms.internal.mlkit_common.u_2
import k0.h_2
import app.util.compat.CompatUtils

@Composable
fun Placeholder(content: @Composable () -> Unit) {
    val fonts = MaterialTheme.typography
    Box(
        modifier = Modifier,
        contentAlignment = b_2.a_2.a
    ) {
        // Content comes before the Text, so Box stacks the label on top of it.
        content()
        Text(
            text = "This is a placeholder",
            modifier = PaddingKt.g(
                BackgroundKt.c(
                    b1_2.d(
                        u_2.m(
                            k_2.a.d(
                                g_2.p(Modifier, -10f),
                                b_2.a_2.e,
                            ), h_2.a(6f)
                        ), 0.8f
                    ), j0_2.d
                ),
                10f, 4f,
            ),
            style = CompatUtils.tertiaryStyle(fonts),
        )

    }
}

@Composable
fun PlaceholderPreview() {
    // Empty content, so the preview shows only the label.
    Placeholder {

    }
}
