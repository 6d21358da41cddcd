/*
 * Shows a Material 3 alert dialog with a title, optional body text and one OK button that
 * dismisses it and then runs an optional callback.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun AlertOK(
    title: String,
    text: String?,
    onDismiss: () -> Unit,
    onOk: (() -> Unit)? = null,
) {
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            Button(
                onClick = remember(onDismiss, onOk) {{
                    // Dismissal runs before onOk; tapping outside the dialog calls only onDismiss.
                    onDismiss()
                    onOk?.invoke()
                }},
            ) { Text("OK") }
        },
        title = { Text(title) },
        text = { if (text != null) Text(text) },
    )
}
