/*
 * Shows a schedule's featured activities as a horizontally scrolling row of featured cards, each
 * built from one entry's activity. Nothing is drawn when the list is empty. The preview fills the
 * row with three copies of the first featured activity of the first mock show day.
 */
package com.zalderex.app.composables.views.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalderex.app.composables.views.shared.POICardFeatured
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.CalendarActivity
import com.zalderex.app.model.ShowDay
import com.zalderex.app.model.mock.mock
import androidx.compose.ui.platform.LocalContext

@Composable
fun ScheduleFeaturedCarouselView(
  featured: List<CalendarActivity>
) {
  // Skipping the LazyRow for an empty list also drops its 8 dp top and 27 dp bottom padding, so no
  // blank gap is left behind.
  if (featured.isNotEmpty()) {
    LazyRow(
      modifier = Modifier.padding(top = 8.dp, bottom = 27.dp),
      contentPadding = PaddingValues(
        horizontal = 15.dp
      ),
      horizontalArrangement = Arrangement.spacedBy(
        9.dp
      )
    ) {
      // Each card receives only the activity of its entry; the other CalendarActivity fields are
      // not read here.
      items(featured) {
        POICardFeatured(it.activity)
      }
    }
  }
}

@Composable
@androidx.compose.ui.tooling.preview.Preview
fun ScheduleFeaturedCarouselViewPreview() {
  ContextsPreview {
    ScheduleFeaturedCarouselView(
      featured = listOf(
        Preview.calendarActivity,
        Preview.calendarActivity,
        Preview.calendarActivity
      )
    )
  }
}

/**
 * Preview data: a featured activity of the first mock show day.
 */
private object Preview {
  val calendarActivity: CalendarActivity
    @Composable get() = ShowDay.mock(LocalContext.current).first().featured.first()
}
