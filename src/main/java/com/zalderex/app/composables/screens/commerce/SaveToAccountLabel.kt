/*
 * Shows the save-to-account caption as the checkbox's content. Modifier.weight needs a ColumnScope
 * receiver, so the stored scope is entered with with() to build Modifier.weight(1f), which lets
 * the text fill the remaining space along that column.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import app.util.compat.CompatUtils

internal class SaveToAccountLabel(
    private val columnScope: ColumnScope,
) {
    @Composable
    public operator fun invoke() {
        Text(
            text =
                stringResource(
                    R.string.commerce_checkout_save_to_account,
                ),
            modifier = with(columnScope) { Modifier.weight(1f) },
            style =
                CompatUtils.primaryStyle9(MaterialTheme.typography),
        )
    }
}
