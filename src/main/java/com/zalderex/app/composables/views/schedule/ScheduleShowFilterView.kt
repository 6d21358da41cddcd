/*
 * Shows a horizontally scrolling row of filter toggles, one per type. A toggle is on unless its
 * type is in the disabled list, and a tap passes the type back to the caller, who owns both lists.
 */
package com.zalderex.app.composables.views.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalderex.app.composables.views.components.FilterToggle

@Composable
fun ScheduleShowFilterView(
  types: List<String>,
  disabledTypes: List<String>,
  clickedType: (String) -> (Unit)
) {
  // With no types, nothing is drawn, not even the padded row.
  if (types.isNotEmpty()) {
    LazyRow(
      modifier = Modifier.fillMaxWidth(),
      contentPadding = PaddingValues(
        start = 15.dp, end = 15.dp,
        top = 12.dp, bottom = 8.dp
      ),
      reverseLayout = false,
      horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
      // Duplicate type strings each get a toggle, and both share one on/off state.
      items(types) { type ->
        FilterToggle(
          title = type,
          on = !disabledTypes.contains(type),
          onClick = { clickedType(type) }
        )
      }
    }
  }
}

@Composable
private fun ScheduleShowFilterViewPreview() {
  // Sample input where Filter 2 is off and the others are on.
  ScheduleShowFilterView(
    types = listOf("Filter 1", "Filter 2", "Filter 3"),
    disabledTypes = listOf("Filter 2"),
    clickedType = {}
  )
}
