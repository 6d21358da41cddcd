/*
 * Renders each call-to-action module of a POI as a padded column holding a header and, when
 * possible, a full-width button. Only modules whose meetsFilterCriteria accepts the current info,
 * position and user are shown. Those three values come from composition locals. A button appears
 * only when the module has button text and at least one action. ActionLink supplies the click
 * handler the button calls. The preview passes forPreview a predicate that requires a non-empty
 * ctaModule list.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularA
import com.zalderex.app.model.Action
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.mock.forPreview
import com.zalderex.app.service.POIDetailsFakeModules
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localUser

@Composable
fun POIDetailsCTAModules(poi: HFEActivity) {
    // These three composition locals feed every module's filter, so a change in any of them
    // recomposes and refilters the list.
    val info = localInfo.current
    val position = localPosition.current
    val user = localUser.current

    // Modules that fail the filter emit nothing, and if none pass, the composable draws nothing at
    // all, with no placeholder.
    poi.ctaModule.filter {
        it.meetsFilterCriteria(info, position, user)
    }.forEach { contentObject ->
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding)),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The header is rebuilt from the module's own title, subtitle and icon, and it takes
            // the POI theme so its look matches the button below.
            ModuleHeader(
                header = ContentObject.forHeader(
                    title =  contentObject.title,
                    subtitle = contentObject.subtitle,
                    icon = contentObject.icon
                ),
                poiTheme = poi.poiTheme
            )

            // Both a non-null cta text and at least one action are needed, and only the first
            // action is used. If either is missing, only the header shows. The button style falls
            // back to Primary when the POI has no theme or the theme has no primary button style.
            contentObject.cta?.let { buttonText ->
                contentObject.action.firstOrNull()?.let { action ->
                    ActionLink(
                        action = action,
                        module = POIDetailsFakeModules.CtaModule
                    ) { clickAction ->

                        HFEButton(
                            text = buttonText,
                            modifier = Modifier.fillMaxWidth(),
                            style = poi.poiTheme?.primaryButtonStyle ?: HFEButtonStyle.Primary,
                            icon = if (action.actionType == Action.ActionType.WebView) {
                                // Only WebView actions get the arrowUpRightFromSquare icon; every
                                // other action type gets a button with no icon.
                                FontAwesomeRegularA.Icon.arrowUpRightFromSquare
                            } else {
                                null
                            },
                            size = HFEButtonSize.Standard,
                            onClick = clickAction
                        )
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun POIDetailsCTAModulesPreview() {
    // The predicate keeps the preview from showing an empty module list.
    POIDetailsCTAModules(poi = HFEActivity.forPreview { it.ctaModule.isNotEmpty() })
}
