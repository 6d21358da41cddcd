/*
 * Renders sample circle buttons in a column on white, 10dp apart, covering the default Primary
 * back button and two Secondary icon buttons.
 */
package com.zalderex.app.composables.views.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.zalderex.app.forks.fontawesome.FontAwesomeRegularH
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularS

@Composable
internal fun CircleButtonsPreview() {
  // The buttons are left-aligned, and the 15dp padding leaves room for their offset shadows.
  Column(modifier = Modifier.background(Color.White).padding(15.dp), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
    CircleBackButton(onClick = {})
    // The two buttons below share one style, so only their icons differ.
    val style = HFEButtonStyle.Secondary
    CircleButton(style, FontAwesomeRegularS.Icon.squareArrowUpRight, onClick = {})
    CircleButton(style, FontAwesomeRegularH.Icon.heart, onClick = {})
  }
}
