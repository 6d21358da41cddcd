/*
 * A map-level picker that reads the active levels from the local info index and lists them as
 * selectable tabs. The tab whose id matches the passed level is highlighted. Taps are only
 * reported through the callback, so the picker holds no selection state of its own. An info icon
 * under the tabs opens a bottom sheet through the navigation holder, with one FloorLevelInfoView
 * row per level. The sheet's close button hides it using the same remembered coroutine scope.
 */
package com.zalderex.app.composables.views.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.SheetAlert
import com.zalderex.app.composables.views.components.TabSelectableBox
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularI
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.MapLevel
import com.zalderex.app.service.localInfo as LocalInfo

import app.util.compat.CompatUtils

import kotlinx.coroutines.launch

@Composable
fun ExploreMapLevelSelectorView(level: MapLevel?,
                                modifier: Modifier = Modifier,
                                setSelectedMapLevel: (MapLevel) -> Unit) {
    // A null index or a null level list makes the picker return early and draw nothing; an empty
    // list is also skipped, by the isNotEmpty check below.
    val index = LocalInfo.current.index ?: return
    val mapLevels = index.activeMapLevels ?: return

    val nav = LocalNav.current
    // The scope is remembered across recompositions so that the close button can later launch the
    // suspending hide on the same scope that showed the sheet.
    val coScope = rememberCoroutineScope()
    if(mapLevels.isNotEmpty())
    Column(modifier = modifier
        .background(Color.White, RoundedCornerShape(6.dp))
        .border(1.dp, colorResource(id = R.color.tabBarSelectedBackground), RoundedCornerShape(6.dp))
        .height(IntrinsicSize.Min),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Reversing puts the last list entry on top, so levels [A, B, C] show as C, B, A; the info
        // sheet reverses too, so both lists match.
        mapLevels.reversed().forEach { mapLevel ->
            val selected: Boolean = mapLevel.id == level?.id
            // The tap only calls the callback; the highlight moves only when the caller passes the
            // new level back in as level.
            TabSelectableBox(modifier = Modifier.fillMaxWidth().padding(5.dp), onClick = {
                setSelectedMapLevel(mapLevel)
            }, selected = selected) {
                Text(text = mapLevel.levelName, modifier = Modifier.padding(8.dp),
                    style = if (selected) CompatUtils.primaryStyle14(
                        MaterialTheme.typography) else CompatUtils.secondaryStyle14(MaterialTheme.typography))
            }
        }
        HorizontalDivider(thickness = 1.dp, color = colorResource(id = R.color.tabBarSelectedBackground))
        FontIcon(icon = FontAwesomeRegularI.Icon.infoCircle,
            size = 18.dp,
            modifier = Modifier
                .padding(10.dp)
                .noRippleClickable {
                    // The sheet content is built in this lambda when the icon is tapped, so it
                    // captures the mapLevels list read during that composition.
                    nav.showBottomSheet(coScope) {
                        SheetAlert(
                            title = CompatUtils.stringResource(R.string.levels_info_title),
                            subtitle = null,
                            content = {
                                mapLevels.reversed().forEach {
                                    FloorLevelInfoView(it)
                                }
                            },
                            buttons = {
                                HFEButton(
                                    text = CompatUtils.stringResource(R.string.generic_close),
                                    modifier = Modifier.fillMaxWidth(),
                                    size = HFEButtonSize.Standard,
                                    onClick = {
                                        coScope.launch {
                                            // hide suspends while the sheet animates away, so it
                                            // has to run in a coroutine rather than directly in
                                            // onClick.
                                            nav.bottomSheetState.hide()
                                        }
                                    }
                                )
                            })
                    }
                }, color = colorResource(id = R.color.accent))
    }
}


@Composable
fun FloorLevelInfoView(level: MapLevel) {
    // Modifiers apply in order, so the first bottom padding sits outside the bottom border, and
    // the horizontal and second bottom padding sit inside it.
    Row(modifier = Modifier
        .padding(bottom = 10.dp)
        .border(1.dp, listOf(Edge.Bottom), colorResource(id = R.color.tabBarSelectedBackground))
        .padding(horizontal = 24.dp)
        .padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // The minimum width keeps the name badge at least 40dp wide, so one-character level names
        // still line up as equal badges.
        Text(text = level.levelName, modifier = Modifier
            .background(colorResource(id = R.color.tabBarSelectedBackground))
            .padding(8.dp)
            .widthIn(min = 40.dp),
            style = CompatUtils.primaryStyle14(MaterialTheme.typography),
            textAlign = TextAlign.Center)
        // A null description is drawn as empty text, so the row keeps its layout.
        Text(text = level.levelDescription ?: "",
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.textLight),
            style = CompatUtils.tertiaryStyle12(MaterialTheme.typography),
            textAlign = TextAlign.Start)
    }
}
