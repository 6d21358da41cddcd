/*
 * Renders the primary promo cards on a point-of-interest details screen. The activity's
 * primaryPromo modules are filtered against the current local info, position and user. Each
 * remaining module that has an action becomes a full-width card inside an ActionLink, which
 * supplies the click handler. A card holds an optional icon badge, a title and subtitle column,
 * and a trailing chevron tinted with the POI theme's accent colour. A private preview composable
 * renders it with a mock activity.
 */
package com.zalderex.app.composables.views.details

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.FullWidthCard
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularA
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.mock.forPreview
import com.zalderex.app.service.POIDetailsFakeModules
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localUser
import com.zalderex.app.extensions.drawShadow
import app.util.compat.CompatUtils

/**
 * The DiscouragedApi warning comes from the by-name getIdentifier lookup used for the card icon
 * drawable.
 */
@SuppressLint("DiscouragedApi")
@Composable
fun POIDetailsPrimaryPromo(poi: HFEActivity) {
    // The three composition locals are read here, so filtering happens during composition; modules
    // that fail meetsFilterCriteria produce no card or padding at all.
    val filteredModules = poi.primaryPromo
        .filter { it.meetsFilterCriteria(localInfo.current, localPosition.current, localUser.current) }

    // With an empty list after filtering the composable emits nothing.
    if (filteredModules.isNotEmpty()) {
        val fonts = MaterialTheme.typography

        for (module in filteredModules) {
            // Padding goes on the sides and the bottom only, so stacked cards are spaced by one
            // modulePadding each.
            val modulePadding = dimensionResource(R.dimen.modulePadding)
            // Only the first action is used; a module whose action list is empty is skipped
            // silently even if it passed the filter.
            module.action.firstOrNull()?.let { action ->
                ActionLink(
                    action = action,
                    module = POIDetailsFakeModules.PrimaryPromo,
                ) { onClick ->
                    FullWidthCard(
                        modifier = Modifier
                            .padding(horizontal = modulePadding)
                            .padding(bottom = modulePadding)
                            .clickable(onClick = onClick),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Without an icon no badge is drawn and the text column starts at the
                        // card's leading edge.
                        module.icon?.let { icon ->
                            val context = LocalContext.current

                            // Resolve id for drawable, null if not found.
                            val id = context.resources.getIdentifier(
                                "card_icon_$icon",
                                "drawable",
                                context.packageName
                            ).takeIf { it != 0 }

                            // If we find an image that matches the custom icon, we render
                            // the image with a dedicated card tint. Otherwise, we use the
                            // muted accent color and Font Awesome.
                            Box(
                                modifier = Modifier
                                    .size(50.dp, 30.dp)
                                    .drawShadow(Color.Black, 0.3f, 4.dp, offsetX = 1.dp, offsetY = 1.dp)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(
                                        if (id != null) colorResource(R.color.detailsCardIconBg)
                                        else poi.poiTheme?.accentColorMuted()
                                            ?: colorResource(R.color.accentMuted),
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                // The icon string selects the branch: for an icon value foo the
                                // lookup asks for drawable card_icon_foo, and getIdentifier
                                // returning 0 becomes null, which falls through to the Font
                                // Awesome glyph. The badge background above follows the same
                                // choice.
                                if (id != null) {
                                    // ColorFilter.tint recolours the drawable with
                                    // detailsCardIconTint. The 44 by 28 image sits bottom-centred
                                    // in the 50 by 30 badge, leaving 3dp on each side and 2dp
                                    // above.
                                    val tint = colorResource(R.color.detailsCardIconTint)
                                    Image(
                                        modifier = Modifier
                                            .size(width = 44.dp, height = 28.dp)
                                            .align(Alignment.BottomCenter),
                                        painter = painterResource(id = id),
                                        contentDescription = module.title,
                                        colorFilter = ColorFilter.tint(tint)
                                    )
                                } else {
                                    // The raw icon string is passed as the glyph code, drawn at
                                    // 20dp over the theme's muted accent or the accentMuted
                                    // fallback.
                                    FontIcon(
                                        code = icon,
                                        size = 20.dp,
                                        color = Color.Unspecified,
                                    )
                                }
                            }
                        }

                        // Weight 1 gives the column all width left over by the badge and chevron,
                        // pushing the chevron to the trailing edge.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The title is also the drawable's content description; a null title
                            // leaves the image without one.
                            module.title?.let {
                                Text(text = it, style = CompatUtils.loraBoldStyle(fonts))
                            }
                            // A null subtitle is omitted, so the column may hold one text, two or
                            // none.
                            module.subtitle?.let {
                                Text(it, style = CompatUtils.tertiaryStyle14(fonts))
                            }
                        }

                        // The chevron uses the POI theme accent when a theme exists, otherwise the
                        // app's accent colour.
                        FontIcon(
                            icon = FontAwesomeRegularA.Icon.angleRight,
                            modifier = Modifier.alignByBaseline(),
                            color = poi.poiTheme?.accentColor() ?: colorResource(R.color.accent),
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun POIDetailsPrimaryPromoPreview() {
    POIDetailsPrimaryPromo(
        HFEActivity.forPreview {
            // The predicate picks a mock activity that has primaryPromo modules, though the filter
            // can still drop all of them.
            it.primaryPromo.isNotEmpty()
        },
    )
}
