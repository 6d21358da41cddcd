/*
 * Supplies button content in RowScope that shows the localized generic OK string.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.RowScope
import com.dollywood.parkguide.R

val alertOkButtonLambda: (@androidx.compose.runtime.Composable RowScope.() -> kotlin.Unit) =
    { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.generic_ok)) }
