/*
 * Draws one selectable day tile for a schedule: the day-of-month number above the weekday name in
 * upper case, centered in a column. When selected, the background turns from white to black and a
 * drop shadow is enabled. A tap runs the caller's onClick without a ripple.
 */
package com.zalderex.app.composables.views.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalderex.app.extensions.conditional
import com.zalderex.app.extensions.dayOfWeekAsString
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.extensions.noRippleClickable
import app.util.compat.CompatUtils
import java.time.ZonedDateTime

@Composable
fun DayView(
  day: ZonedDateTime,
  isSelected: Boolean,
  modifier: Modifier = Modifier,
  fixedWidth: Boolean = true,
  onClick: () -> Unit
) {
  Column(
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
    modifier = modifier
      .conditional(fixedWidth) {
        size(52.dp, 48.dp)
      }
      .padding(
        start = 2.dp,
        top = 3.dp,
        end = 2.dp,
        bottom = 4.dp
      )
      .drawShadow(
        alpha = 0.3f,
        borderRadius = 4.dp,
        offsetY = 1.dp,
        offsetX = 1.dp,
        enabled = isSelected
      )
      .clip(RoundedCornerShape(4.dp))
      .background(
        color = if (isSelected)
          Color.Black
        else
          Color.White
      )
      .noRippleClickable(onClick)
  ) {
    Text(
      text = day.dayOfMonth.toString(),
      style = CompatUtils.primaryStyle(MaterialTheme.typography)
    )
    Text(
      text = day.dayOfWeekAsString.uppercase(),
      style = CompatUtils.primaryStyle8(MaterialTheme.typography)
    )
  }
}

@Composable
@Preview
fun DayViewPreview() {
  // The preview uses the current time, so the day it shows changes from run to run.
  DayView(
    day = ZonedDateTime.now(),
    isSelected = true,
    onClick = {}
  )
}
