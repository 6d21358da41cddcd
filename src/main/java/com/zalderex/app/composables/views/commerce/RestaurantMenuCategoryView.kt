/*
 * Renders one restaurant menu category as a header bar that toggles a list of its items, and
 * renders each item as a row with an optional thumbnail, name, price, description and dietary
 * info. RestaurantMenuCategoryView holds the only local state, an expanded flag, and draws its
 * items through RestaurantMenuItemView. It passes each row a clickable modifier that opens the
 * item modal and then logs an analytics event. The item travels to the modal inside the route
 * itself, serialized and Base64 encoded alongside the restaurant and venue ids.
 * RestaurantMenuItemView reads the ambient info for image URLs and offline dietary data.
 */
package com.zalderex.app.composables.views.commerce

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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.navigation.ModalRoutes
import com.zalderex.app.composables.views.details.DietaryRestrictionsView
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.asCurrency
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.conditional
import com.zalderex.app.extensions.hfeApiMapper
import com.zalderex.app.extensions.replaceArgs
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularU
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.api.Venue
import com.zalderex.app.model.api.VenueMenuItem
import com.zalderex.app.model.api.VenueMenuItemCategory
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.FoodOrderSubType
import com.zalderex.app.service.localInfo as LocalInfo
import java.util.Base64
import app.util.compat.CompatUtils

/**
 * Shows a category header and, when expanded, one tappable row per item; the restaurant and venue
 * are used only to build the navigation route and the analytics event.
 */
@Composable
fun RestaurantMenuCategoryView(
    restaurant: HFEActivity,
    venue: Venue,
    category: VenueMenuItemCategory,
) {
    val nav = LocalNav.current

    // Remembered without keys, so the flag survives recomposition but starts collapsed again
    // whenever this view re-enters composition.
    var isExpanded by remember { mutableStateOf(false) }

    val items = category.items
    // A null or empty item list draws nothing at all, not even the header.
    if (!items.isNullOrEmpty()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Modifier order matters here: the bottom padding comes before the background, leaving
            // a 1dp unpainted strip under each header as a separator. The clickable comes before
            // the inner padding, so taps anywhere in the padded bar toggle it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 1.dp)
                    .background(colorResource(R.color.headerFill))
                    .clickable {
                        isExpanded = !isExpanded
                    }
                    .padding(horizontal = dimensionResource(R.dimen.modulePadding))
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    category.displayName ?: "",
                    modifier = Modifier.weight(1f),
                    style = CompatUtils.loraBoldStyle19(MaterialTheme.typography),
                )

                // The chevron points up while expanded and down while collapsed.
                val icon = if (isExpanded) FontAwesomeRegularC.Icon.chevronUp
                else FontAwesomeRegularC.Icon.chevronDown
                FontIcon(
                    icon,
                    contentDescription = null,
                    size = 16.dp,
                    color = colorResource(R.color.accent),
                )
            }

            // Item rows are composed only while visible or animating out, so collapsed categories
            // do no per-item work.
            AnimatedVisibility(visible = isExpanded) {
                Column {
                    items.forEach { item ->
                        RestaurantMenuItemView(
                            item = item,
                            modifier = Modifier.clickable {
                                // The whole item is passed in the route: it is serialized with
                                // hfeApiMapper, and its bytes are encoded with the URL-safe Base64
                                // alphabet, which avoids '+' and '/' in the path.
                                nav.navigateToRoute(ModalRoutes.FoodRestaurantMenuItem.route.replaceArgs(mapOf(
                                    "restaurantId" to restaurant.id,
                                    "venueId" to venue.id,
                                    "item" to Base64.getUrlEncoder().encodeToString(hfeApiMapper.writeValueAsString(item).toByteArray())
                                )))

                                // Runs after navigation on every tap; a restaurant whose
                                // deliveryLocation is true reports the Delivery subtype, and any
                                // other reports Pickup.
                                AnalyticsTracker.trackEvent(
                                    AnalyticsEvent.CommerceSelectRestaurantMenuItem(
                                        venueId = venue.id,
                                        venueName = venue.displayName,
                                        item = item,
                                        subtype = if (restaurant.deliveryLocation) FoodOrderSubType.Delivery
                                        else FoodOrderSubType.Pickup,
                                    )
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one menu item row. With showImageOrIcon false, both the thumbnail and the bottom border
 * are dropped. Callers supply click handling through modifier.
 */
@Composable
fun RestaurantMenuItemView(
    item: VenueMenuItem,
    showImageOrIcon: Boolean = true,
    modifier: Modifier = Modifier
) {
    val info = LocalInfo.current
    // Without an index in the ambient info, the row renders nothing and returns early.
    val index = info.index ?: return

    val headerFill = colorResource(R.color.headerFill)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .conditional(showImageOrIcon) {
                // The bottom divider is drawn only in the thumbnail layout.
                border(1.dp, listOf(Edge.Bottom), headerFill)
            }
            .padding(horizontal = dimensionResource(R.dimen.modulePadding))
            .padding(vertical = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // IMAGE PLACEHOLDER
        if (showImageOrIcon) {
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(R.color.imagePlaceholderBackground)),
            ) {
                // The utensils icon is drawn first, and the image is placed after it in the same
                // Box, so the image covers the icon once it paints; the icon remains visible when
                // there is no URL.
                FontIcon(
                    icon = FontAwesomeRegularU.Icon.utensils,
                    contentDescription = null,
                    size = 25.dp,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.Unspecified,
                )

                var url = item.getMenuImageUrl(info)
                // A null or empty URL skips the image entirely, leaving only the placeholder icon.
                if (url != null && url.isNotEmpty()) {
                    AsyncImage(
                        model = url,
                        contentDescription = item.displayName,
                        modifier = Modifier.size(38.dp),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }

        // MENU ITEM NAME, PRICE, DESCRIPTION, DIETARY RESTRICTIONS
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(
                    item.displayName ?: "",
                    modifier = Modifier.weight(1f),
                    style = CompatUtils.secondaryStyle15(MaterialTheme.typography),
                )

                // unitPrice is shown through the asCurrency extension, on the same line as the
                // name, which takes the remaining width.
                Text(
                    item.unitPrice.asCurrency,
                    style = CompatUtils.primaryStyle14(MaterialTheme.typography),
                )
            }

            // A null description adds no text line.
            item.description?.let {
                Text(
                    text = it,
                    textAlign = TextAlign.Start,
                    style = CompatUtils.tertiaryStyle14(MaterialTheme.typography)
                )
            }

            val productId = item.productId
            // Matches the item to offline data by product id, and the first match wins. With no
            // offline list or no match, the dietary restrictions section is omitted.
            val offlineMenuItem = info.offlineMenuItems?.firstOrNull {
                productId == it.itemCommerceProduct
            }
            if (offlineMenuItem != null) {
                DietaryRestrictionsView(offlineMenuItem)
            }
        }
    }
}
