/*
 * Draws a small badge: a rounded, colored column with a 12 dp icon above an uppercased label.
 * InBloomBadgeView fills it with a flower icon and resource-backed text and color, and the preview
 * renders that variant.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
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
import com.zalderex.app.extensions.contrastingColor
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularF
import com.zalderex.app.forks.fontawesome.FontIcon
import com.mikepenz.iconics.typeface.IIcon
import java.util.Locale
import app.util.compat.CompatUtils

@Composable
fun IconLabelBadgeView(icon: IIcon, label: String, color: Color) {
    // Clip comes before background so the fill follows the rounded corners, since
    // RoundedCornerShape(3) means 3 percent of the shorter side. Padding comes after background so
    // its area is colored too, and widthIn applies inside that padding, so the minimum total width
    // is 58 dp.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(3))
            .background(color)
            .padding(4.dp)
            .widthIn(min = 50.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        FontIcon(
            icon = icon,
            size = 12.dp,
            color = color.contrastingColor(),
        )

        // Locale.ROOT keeps uppercasing the same on every device locale. Icon and text both take
        // color.contrastingColor(), so they always share one tint.
        Text(
            text = label.uppercase(Locale.ROOT),
            color = color.contrastingColor(),
            style = CompatUtils.primaryStyle6(MaterialTheme.typography),
        )
    }
}

@Composable
fun InBloomBadgeView() {
    // Both resources are resolved during composition.
    IconLabelBadgeView(
        FontAwesomeRegularF.Icon.flower,
        stringResource(R.string.in_bloom_badge),
        colorResource(R.color.badge_in_bloom),
    )
}

@Preview
@Composable
private fun IconLabelBadgePreview() {
    InBloomBadgeView()
}
