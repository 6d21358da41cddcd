/*
 * Builds the explore filter sheet. FiltersView keeps a working set of filters in tempFilters and
 * renders each of its groups as either a switch list or a step slider. The child views write
 * straight into the FilterGroup they are given, through toggle or selected.swapList. Whenever
 * tempFilters.checksum changes, a LaunchedEffect re-runs the filters over the unfiltered POIs, and
 * the resulting list drives the Apply button's label and enabled state. The caller sees the
 * working filters only through apply, while cancel rebuilds them from the filters parameter.
 */
package com.zalderex.app.composables.views.explore

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.HFESlider
import com.zalderex.app.composables.views.components.HFESwitchRow
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.swapList
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.filters.FilterAdHocFlag
import com.zalderex.app.model.filters.FilterGroup
import com.zalderex.app.model.filters.FilterGroupAdhocFlags
import com.zalderex.app.model.filters.FilterInterface
import com.zalderex.app.model.filters.FilterOption
import com.zalderex.app.model.filters.Filters
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.service.localCommerceManager
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import app.util.compat.CompatUtils

/**
 * One switch row per option. Flipping it calls group.toggle, and the shown state comes only from
 * isOn, so the caller must recompute isOn from the group (as FiltersTogglesView does with
 * group.isOn). Nested rows start at 35dp instead of 15dp.
 */
@Composable
fun FilterToggleView(
    group: FilterGroup,
    item: FilterOption,
    nested: Boolean,
    isOn: Boolean

) {
    HFESwitchRow(
        isOn = isOn,
        onCheckedChange = { group.toggle(item) },
        modifier = Modifier.padding(
            start = if (nested) 35.dp else 15.dp,
            end = 15.dp,
            top = 10.dp,
            bottom = 10.dp
        )
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Copying icon and iconColor into locals lets the null check smart-cast them. The icon
            // is drawn only when both are non-null.
            val icon = item.icon
            val iconColor = item.iconColor
            if (icon != null && iconColor != null) {
                val color = colorResource(iconColor)
                // Stroke takes a width in pixels, so the 2dp outline is converted with the current
                // density before it is drawn.
                val strokeWidth = with(LocalDensity.current) { 2.dp.toPx() }
                FontIcon(
                    icon,
                    size = 12.dp,
                    modifier = Modifier
                        .padding(end = 6.dp)
                        // Outlined circle drawn behind the icon
                        .drawBehind {
                            // The circle sits inside the 6dp end padding but outside the inner 2dp
                            // padding, so it rings the icon with a 2dp gap. drawCircle's default
                            // radius is half the smaller side of that area.
                            drawCircle(
                                color = color,
                                style = Stroke(strokeWidth))
                        }
                        .padding(2.dp),
                    color = color,
                )
            }
            Text(
                text = item.name,
                style = CompatUtils.tertiaryStyle15(MaterialTheme.typography)
            )
        }
    }
}

/**
 * value is a 1-based option position in which 0 means no selection. With options [A, B, C] and
 * value 2, the label is B. With value 0, the label is the any string formatted with
 * sliderValueName.
 */
@Composable
fun FiltersSliderView(group: FilterGroup, value: Float, max: Float) {

    val anyString = stringResource(R.string.explore_filters_slider_any)
        val sliderValueName = group.sliderValueName()


    // For value 0, the index is -1 and getOrNull returns null, which falls through to the any
    // label.
    val strVal = group.options.getOrNull(index = -1 + value.toInt())?.name
    val label = if (value >= 1 && strVal != null) strVal
    else String.format(anyString, sliderValueName)

    Column(
        modifier = Modifier
            .border(1.dp, listOf(Edge.Bottom), colorResource(R.color.separator)),
        horizontalAlignment = Alignment.CenterHorizontally) {
        group.title()
            ?.let { strTitle ->
                Row {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 10.dp)
                            .alignByBaseline(),
                        text = strTitle, style = CompatUtils.tertiaryStyle15(MaterialTheme.typography)
                    )
                    // titleInfo is a function that runs when the info icon is clicked. The icon is
                    // shown only when titleInfo is non-null.
                    val strLabel = group.titleInfo
                    if (strLabel != null){
                        FontIcon(
                            icon = FontAwesomeRegularC.Icon.circleInfo,
                            size = 12.dp,
                            color = Color.Black,
                            modifier = Modifier.clickable {
                                strLabel()
                            })
                    }
                    Spacer(Modifier.weight(1f))
                }
            }

        Box {
            // The slider runs from 0 to max with max - 1 steps, which stops on every whole number.
            // With 3 options that gives 0, 1, 2, 3. A position p selects option p - 1 through
            // toInt truncation, and position 0 finds no option.
            HFESlider(
                value = value,
                onValueChange = { itVal ->
                    val option = group.options.getOrNull(itVal.toInt() - 1)
                    if (option != null){
                        // The selection becomes this one option id, replacing whatever was
                        // selected before, so a slider group holds at most one selected id.
                        group.selected.swapList(listOf(option.id))
                    }else{
                        // Moving to position 0 empties the selection, which FiltersView reads back
                        // as value 0.
                        group.selected.swapList(emptyList())
                    }
                }, modifier = Modifier
                    .padding(start = 4.dp, end = 4.dp)
                    .align(Alignment.TopCenter),
                valueRange = 0f..max,
                steps = (max - 1).toInt()

            )

            // Track end labels: the left end always shows the generic any string, and the right
            // end shows the last option's abbreviation, or its name when that is null.
            Row(
                modifier = Modifier
                    .offset(y = 4.dp)
                    .padding(horizontal = 6.dp)
                    .align(Alignment.BottomCenter)
            ) {
                Text(
                    text = stringResource(R.string.generic_any),
                    style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
                )
                Spacer(modifier = Modifier.weight(1f))
                group.options.lastOrNull()?.let {
                    Text(
                        text = it.abbreviated ?: it.name,
                        style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
                    )

                }
            }
        }
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 15.dp),
            text = label, style = CompatUtils.primaryStyle10(MaterialTheme.typography))
    }
}

/**
 * Lists every option of a group as switches, under its title when there is one. Options are
 * indented as nested exactly when the group has a title.
 */
@Composable
fun FiltersTogglesView(
    group: FilterGroup
) {
    Column(
        modifier = Modifier
            .border(1.dp, listOf(Edge.Bottom), colorResource(R.color.separator))
    ) {
        group.title()
            ?.let { strTitle ->
                Text(
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                    text = strTitle,
                    style = CompatUtils.tertiaryStyle15(MaterialTheme.typography)
                )
            }

        group.options.forEach{
                FilterToggleView(
                    group = group,
                    item = it,
                    nested = group.title() != null,
                    isOn = group.isOn(it)
                )
            }
        }
    }

/**
 * Filter sheet. Edits go into tempFilters, and the filtered preview lives in tempFilteredPOIs.
 * dismiss and apply are the only ways out.
 */
@Composable
fun FiltersView(
    filters: Filters,
    unfilteredPOIs: List<HFEActivity>,
    dismiss: () -> Unit,
    apply: (Filters) -> Unit
) {
    val info = localInfo.current
    val position = localPosition.current
    val commerce = localCommerceManager.current

    // Create temporary copies of filters and POIs
    var tempFilters by remember { mutableStateOf(filters.replaceAndDuplicate()) }
    // Starts with every unfiltered POI until the effect below has run once.
    val tempFilteredPOIs = remember { mutableStateListOf(*unfilteredPOIs.toTypedArray()) }

    val scrollState = rememberScrollState()

    // Derived states
    val shouldButtonBeDisabled by remember {
        // Apply is disabled when the current filters match no POIs.
        derivedStateOf { tempFilteredPOIs.isEmpty() }
    }

    // The strings are resolved here because stringResource is composable and cannot be called
    // inside derivedStateOf.
    val withFilters = stringResource(R.string.explore_filters_results_count)
    val withoutFilters = stringResource(R.string.explore_filters_results)
    val primaryButtonTitle by remember {
        derivedStateOf {
            // The count is shown only while filters are active. For example, 12 matches gives
            // withFilters.format(12), and otherwise the plain results string is used.
            if (tempFilters.hasActiveFilters) {
                val count = tempFilteredPOIs.size
                withFilters.format(count)
            } else {
                withoutFilters
            }
        }
    }

    // Main layout
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
    ) {
        // Header with title and clear button
        Box(
            modifier = Modifier
                .background(Color.White)
                .fillMaxWidth()
                .padding(15.dp)
        ) {
            Text(
                text = stringResource(R.string.explore_filters_title),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = CompatUtils.loraBoldStyle19(MaterialTheme.typography)
            )

            // Clear button (only show if we have active filters)
            if (tempFilters.hasActiveFilters) {
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .noRippleClickable {
                            // reset acts on tempFilters. The result list refreshes through the
                            // LaunchedEffect when the checksum changes.
                            tempFilters.reset()
                        },
                    text = stringResource(R.string.explore_filters_clear),
                    color = colorResource(R.color.accent),
                    style = CompatUtils.primaryStyle10(MaterialTheme.typography)

                )
            }
        }

        // Filter options list
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(15.dp)
                .weight(1f)
        ) {
            // Each group is rendered according to its type. Any type other than Toggles or Slider
            // renders nothing.
            tempFilters.groups.forEach { filterGroup ->
                when (filterGroup.type) {
                    FilterInterface.Toggles -> {
                        FiltersTogglesView(
                            group = filterGroup,
                        )
                    }
                    FilterInterface.Slider -> {
                        // indexOfFirst gives -1 when nothing is selected, so adding 1 maps that to
                        // slider position 0 (any). If the second option is selected, the value is
                        // 1 + 1 = 2.
                        val value = filterGroup.options.indexOfFirst {
                            filterGroup.selected.firstOrNull() == it.id
                        } + 1
                        FiltersSliderView(
                            group = filterGroup,
                            value = value.toFloat(),
                            max = filterGroup.options.size.toFloat()
                        )
                    }
                    else -> {}
                }
            }

        }
        Row(
            modifier = Modifier
                .border(1.dp, listOf(Edge.Top), colorResource(R.color.tabBarBorderTop))
                .padding(15.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Cancel button
            HFEButton(
                text = stringResource(R.string.generic_cancel),
                style = HFEButtonStyle.Secondary,
                modifier = Modifier.weight(1f),
                onClick = {
                    dismiss()
                    tempFilters = filters.replaceAndDuplicate()
                }
            )

            // Apply button
            HFEButton(
                text = primaryButtonTitle,
                modifier = Modifier.weight(1f),
                disabled = shouldButtonBeDisabled,
                onClick = {
                    if (!shouldButtonBeDisabled) {
                        // The disabled check is repeated inside onClick, so empty results are
                        // never applied even if a click gets through.
                        apply(tempFilters)
                    }
                }
            )

        }
    }

        // Filter effect - updates POIs whenever filter state changes
        LaunchedEffect(tempFilters.checksum) {
            // Keyed on checksum, so it relaunches only when that value changes, and a pass still
            // running is cancelled. The filtered list replaces the contents of tempFilteredPOIs,
            // which updates both the button title and its disabled state.
            val filteredPOIs = tempFilters.apply(
                unfilteredPOIs, info, position, commerce
            )
            tempFilteredPOIs.swapList(filteredPOIs)
        }

}



@Preview
@Composable
fun FiltersToggleViewPreview(){
    // Preview with one InBloom ad hoc flag in its own group. The option is built from the flag's
    // code, title, icon and color so that the icon ring is drawn.
    val flag = FilterAdHocFlag.InBloom
    val items = listOf(flag)
    FilterToggleView(
        group = FilterGroupAdhocFlags(items),
        item = FilterOption(id = flag.code, name = flag.title, abbreviated = null, icon = flag.icon, iconColor = flag.iconColor),
        nested = false,
        isOn = false
    )
}
@Preview
@Composable
fun FiltersViewPreview() {
    // Renders ContextsPreview with empty content.
    ContextsPreview {
    }
}
