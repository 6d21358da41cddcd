/*
 * Draws a one-line status: a check or cross icon, the status text in upper case and an optional
 * subtitle. The positive flag chooses both the icon and the color resource shared by the icon and
 * the status text. Every size and style comes from the StatusRowSize passed in, which is Standard
 * by default.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon

@Composable
fun StatusRowView(
    positive: Boolean,
    status: String,
    extra: String? = null,
    size: StatusRowSize = StatusRowSize.Standard
) {
    // set color values from resources
    val color = colorResource(if (positive) R.color.conditionSuccess else R.color.conditionError);
    // Padding goes on the sides and the bottom only, never the top; with Small both are zero.
    Row(
        modifier = Modifier
            .padding(horizontal = size.padding)
            .padding(bottom = size.padding)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // check or x mark icon
        FontIcon(
            icon = if (positive) {
                FontAwesomeRegularC.Icon.circleCheck;
            } else {
                FontAwesomeRegularC.Icon.circleXmark;
            },
            size = size.iconSize,
            color = color,
        );
        // status text
        Text(
            text = status.uppercase(),
            style = size.titleFont(),
            color = color,
        );
        // extra subtitle
        if (null != extra) {
            // No color is passed here, so the subtitle takes its color from its style or the
            // surrounding content rather than the status color.
            Text(
                text = extra,
                style = size.subtitleFont(),
            );
        }
    }
}
