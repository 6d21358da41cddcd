/*
 * Draws a small badge with a rounded background: the wait number and an uppercased unit label
 * share one row, and an uppercased caption sits below them, all in gray text. The preview renders
 * a sample badge with a value of 20.
 */
package com.zalderex.app.composables.views.shared

import app.util.compat.CompatUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R

@Composable
fun WaitTimeBadge(wait: Int) {
    // Modifier order matters here. Clipping before background gives the fill its 3 dp rounded
    // corners. Padding after background keeps the 2 dp inset inside the colored area. The 50 dp
    // minimum applies inside that padding, so the badge is at least 54 dp wide even for a short
    // number such as 5.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(3.dp))
            .background(colorResource(id = R.color.waitTimeBadge))
            .padding(2.dp)
            .defaultMinSize(minWidth = 50.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both children use alignByBaseline, which overrides the row's Bottom alignment, so the
        // larger number and the smaller unit sit on one text baseline.
        Row(
            horizontalArrangement = Arrangement.spacedBy(1.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(
                text = wait.toString(),
                modifier = Modifier.alignByBaseline(),
                color = Color.Gray,
                style = CompatUtils.primaryStyle13(MaterialTheme.typography)
            )
            // Kotlin's uppercase() is locale-invariant, so the label's case does not depend on the
            // device locale.
            Text(
                text = stringResource(id = R.string.card_wait_min).uppercase(),
                modifier = Modifier.alignByBaseline(),
                color = Color.Gray,
                style = CompatUtils.primaryStyle6(MaterialTheme.typography)
            )
        }
        Text(
            text = stringResource(id = R.string.card_wait_time).uppercase(),
            color = Color.Gray,
            style = CompatUtils.primaryStyle6(MaterialTheme.typography)
        )
    }
}

@Preview
@Composable
fun WaitTimeBadgePreview() {
    WaitTimeBadge(20)
}
