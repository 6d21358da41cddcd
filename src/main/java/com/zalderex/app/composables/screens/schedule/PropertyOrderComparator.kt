package com.zalderex.app.composables.screens.schedule

import com.zalderex.app.model.CalendarActivity

/**
 * Orders activities by the position of their property in the view model's property list.
 */
class PropertyOrderComparator(
	private val viewModel: ScheduleViewModel
) : Comparator<CalendarActivity> {

	/**
	 * A property missing from the list gives index -1, so its activities sort before all listed
	 * ones.
	 */
	override fun compare(a: CalendarActivity, b: CalendarActivity): Int = compareValues(
		viewModel.properties.value.indexOfFirst { it.id == a.activity.property },
		viewModel.properties.value.indexOfFirst { it.id == b.activity.property }
	)
}
