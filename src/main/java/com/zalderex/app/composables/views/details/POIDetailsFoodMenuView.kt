/*
 * Renders the food menus of an HFEActivity as Compose UI. showFoodMenu walks each displayable
 * menu, shows its header, and then shows either the menu's unavailable message or its currently
 * available sections. Each section goes through showFoodSection, a tappable header whose expanded
 * state lives in remembered local state and which reveals its items with animation. Each item is
 * drawn by showFoodSectionItem as a row with a thumbnail, title, price, description and dietary
 * markers. Availability is checked again at the section and item levels, so a parent passing
 * something on does not guarantee it is shown.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.getAsCurrency
import com.zalderex.app.extensions.stripHtml
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularM
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularU
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.OfflineMenuItem
import com.zalderex.app.model.OfflineMenuItemSection
import com.zalderex.app.service.localInfo
import app.util.compat.CompatUtils

@Composable
fun showFoodMenu(poi: HFEActivity){
    for(menu in poi.menus){
        if(menu.shouldDisplayModule){
            Column(modifier = Modifier.padding(dimensionResource(id = R.dimen.modulePadding))){
                ModuleHeader(
                    header = ContentObject.forHeader(
                        title = menu.title,
                        description = menu.description?.stripHtml(),
                        mediaSet = menu.icon,
                    ),
                    modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.modulePadding))
                )
                // Copying the property into a local val lets the null check below smart-cast it to
                // a non-null String for Text.
                val emptyMessage = menu.emptyMessage
                // The message replaces the sections only when the menu is unavailable and a
                // message exists; an unavailable menu with no message still falls through to its
                // sections, which are then filtered one by one.
                if(!menu.isAvailableNow && emptyMessage != null){
                    Text(
                        text = emptyMessage,
                        style = CompatUtils.tertiaryStyle(MaterialTheme.typography),
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(id = R.dimen.modulePadding))
                            .padding(bottom = dimensionResource(id = R.dimen.modulePadding))
                    )
                } else {
                    for(section in menu.sections){
                        if(section.isAvailableNow){
                            // The section's openByDefault only seeds its expanded state on first
                            // composition; later toggles are kept inside showFoodSection.
                            showFoodSection(poi, section, section.openByDefault)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun showFoodSectionItem(item: OfflineMenuItem){

    // Unavailable items emit nothing, so a section can show fewer rows than its item list holds.
    if(!item.isAvailableNow){
        return
    }
    val imgUrl : String? = item.image
    // Modifier order matters here: the horizontal padding comes before the border, so the bottom
    // divider is inset from the screen edges, while the 20dp vertical padding comes after it and
    // so sits inside the divider.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.modulePadding))
            .border(1.dp, listOf(Edge.Bottom), colorResource(id = R.color.headerFill))
            .padding(vertical = 20.dp)
    ){
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // Children of a Box are drawn in order, so the utensils icon is a placeholder that the
            // image, when present, paints over at the same 38dp size.
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.imagePlaceholderBackground))
            ){
                FontIcon(
                    icon = FontAwesomeRegularU.Icon.utensils,
                    size = 25.dp,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                )
                // Both null and empty URLs skip the image load, leaving only the placeholder icon.
                if(imgUrl != null && imgUrl.isNotEmpty()){
                    AsyncImage(
                        model = imgUrl,
                        contentDescription = item.title,
                        modifier = Modifier
                            .size(38.dp),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            // The phone icon marks items with mobile food enabled and sits under the thumbnail in
            // the same centered column.
            if(item.isMobileFoodEnabled){
                FontIcon(
                    icon = FontAwesomeRegularM.Icon.mobile,
                    size = 14.dp,
                    color = colorResource(R.color.detailsIcon),
                )
            }
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ){
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The weight of 1f gives the title all width the price does not need, so long
                // titles wrap and the price stays at the row's end.
                Text(
                    text = item.title ?: "",
                    style = CompatUtils.primaryStyle13(MaterialTheme.typography),
                    modifier = Modifier.weight(1f)
                )
                item.displayPrice?.let { displayPrice ->
                    Text(displayPrice.toDouble().getAsCurrency(),
                        style = CompatUtils.secondaryStyle14(MaterialTheme.typography),)
                }
            }
            item.description?.let { description ->
                Text(description.stripHtml(),
                    style = CompatUtils.tertiaryStyle14(MaterialTheme.typography))
            }

            // Dietary markers always follow the text, with an extra 4dp above the column's 6dp
            // spacing.
            DietaryRestrictionsView(
                item = item,
                modifier = Modifier.padding(top = 4.dp)
            )
        }
    }

}

@Composable
fun showFoodSection(poi: HFEActivity, section: OfflineMenuItemSection, isExpandedInitial: Boolean){
    // Nothing is drawn for the section while the local info has no index.
    val info = localInfo.current
    val index = info.index
    if(index != null){
        // The remember call has no keys, so a later change to isExpandedInitial does not reset a
        // state the user has already toggled.
        var isExpanded by remember { mutableStateOf(isExpandedInitial)}

        // The items come from actualItems given the local info, and a section whose resolved list
        // is empty is hidden entirely rather than showing a bare header.
        val items = section.actualItems(info)
        if(!section.isAvailableNow || items.isEmpty()) {
            return
        }

        Column(
            Modifier.fillMaxWidth(),
        ) {
            // The 1dp bottom padding is applied before the background, so it leaves an unfilled
            // strip that acts as a separator between headers. The padding after clickable lies
            // inside the touch target, so the whole padded header responds to taps.
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 1.dp)
                    .background(colorResource(id = R.color.headerFill))
                    .clickable {
                        isExpanded = !isExpanded
                    }
                    .padding(horizontal = dimensionResource(id = R.dimen.modulePadding))
                    .padding(vertical = 10.dp)
            ) {
                Text(
                    text = section.sectionTitle,
                    style = CompatUtils.secondaryStyle16(MaterialTheme.typography),
                    modifier = Modifier.weight(1f)
                            )
                // A down chevron means collapsed and an up chevron means expanded, matching
                // isExpanded.
                var icon = FontAwesomeRegularC.Icon.chevronDown
                if(isExpanded){
                    icon = FontAwesomeRegularC.Icon.chevronUp
                }
                // The POI theme's accent color is used when present; otherwise the app's accent
                // color resource is used.
                val accent = poi.poiTheme?.accentColor()
                FontIcon(
                    icon = icon,
                    size = 16.dp,
                    color = accent?:colorResource(R.color.accent),
                )
            }
            // Items stay out of the layout while collapsed, and each toggle animates them in or
            // out.
            AnimatedVisibility(
                visible = isExpanded
            ){
                Column {
                    for(item in items){
                        showFoodSectionItem(item)
                    }
                }
            }
        }

    }
}
