/*
 * Draws a fixed 30dp round icon button, and a back button that reuses it with a left-angle icon.
 * The style supplies both the background color and the icon color, and each depends on the
 * disabled flag. Taps go through a handler without a ripple that skips onClick while disabled.
 */
package com.zalderex.app.composables.views.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularA
import com.zalderex.app.forks.fontawesome.FontIcon

import com.mikepenz.iconics.typeface.IIcon

@Composable
public fun CircleBackButton(
  modifier: Modifier = Modifier,
  style: HFEButtonStyle = HFEButtonStyle.Primary,
  onClick: () -> Unit,
) {
  // No disabled argument is passed, so the back button is always enabled.
  CircleButton(style, FontAwesomeRegularA.Icon.angleLeft, modifier, onClick = onClick)
}

@Composable
public fun CircleButton(
  style: HFEButtonStyle,
  icon: IIcon,
  modifier: Modifier = Modifier,
  disabled: Boolean = false,
  onClick: () -> Unit,
) {
  // The shadow comes before the circle clip, so the clip affects only the background and icon. Its
  // 15dp radius is half the 30dp size, so it follows the circle's outline.
  Box(
    modifier = modifier
      .size(30.dp)
      .noRippleClickable({ if (!disabled) onClick() })
      .drawShadow(
        color = Color.Black,
        offsetY = 1.dp,
        offsetX = 1.dp,
        alpha = 0.3f,
        borderRadius = 15.dp,
      )
      .clip(CircleShape)
      .background(style.backgroundColor(disabled = disabled)),
    contentAlignment = Alignment.Center,
  ) {
    // The 16dp icon leaves a 7dp margin on each side inside the 30dp circle.
    FontIcon(
      icon,
      color = style.contentColor(disabled = disabled),
      size = 16.dp,
    )
  }
}
