/*
 * Shows one content module only when it passes its filter rules, choosing the view to draw from
 * the module's type. The filter result comes from meetsFilterCriteria, fed by the info, position
 * and user composition locals, and is kept in remembered derived state. Once a module passes, the
 * when block hands it to exactly one view, and some branches check further conditions before
 * drawing anything. A module with no type, or one that fails the filter, adds nothing to the
 * composition.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.zalderex.app.composables.views.shared.modules.ModuleCalloutView
import com.zalderex.app.composables.views.shared.modules.ModuleCarouselView
import com.zalderex.app.composables.views.shared.modules.ModuleContactView
import com.zalderex.app.composables.views.shared.modules.ModuleEntitlementsView
import com.zalderex.app.composables.views.shared.modules.ModuleExploreDestinationView
import com.zalderex.app.composables.views.shared.modules.ModuleFoodOrdersView
import com.zalderex.app.composables.views.shared.modules.ModuleGettingHereView
import com.zalderex.app.composables.views.shared.modules.ModuleLinkListView
import com.zalderex.app.composables.views.shared.modules.ModuleLoginCreateAccountView
import com.zalderex.app.composables.views.shared.modules.ModuleMyListView
import com.zalderex.app.composables.views.shared.modules.ModulePOIListCarouselView
import com.zalderex.app.composables.views.shared.modules.ModuleScavengerHuntProgressView
import com.zalderex.app.composables.views.shared.modules.ModuleSinglePropertyHoursView
import com.zalderex.app.composables.views.shared.modules.ModuleSocialNetworksView
import com.zalderex.app.composables.views.shared.modules.ModuleTicketsAndPassesView
import com.zalderex.app.composables.views.shared.modules.ModuleFeedbackView as renderFeedbackModule
import com.zalderex.app.config.Config
import com.zalderex.app.model.ContentModule
import com.zalderex.app.model.ContentModuleType
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localPosition as LocalPosition
import com.zalderex.app.service.localUser as LocalUser

@Composable
fun FilterableContentModule(module: ContentModule) {
    // These three `.current` values are both the filter's inputs and the remember keys below, so a
    // new value from any of them rebuilds the filter result.
    val info = LocalInfo.current
    val position = LocalPosition.current
    val user = LocalUser.current
    
    // The result is rebuilt only when the module or the info, position or user locals change, and
    // derivedStateOf also recomputes it when state read inside meetsFilterCriteria changes.
    val moduleMeetsCriteria by remember(module, info, position, user) {
        derivedStateOf { module.meetsFilterCriteria(info, position, user) }
    }

    // The null check on type is made here because the filter result alone does not stop a typeless
    // module from reaching the when block.
    if (module.type != null && moduleMeetsCriteria) {
        when(module.type) {
            ContentModuleType.LoginCreateAccount -> ModuleLoginCreateAccountView(module)
            ContentModuleType.ExploreDestination -> {
                // This is true only when the index exists and holds exactly one destination
                // property; a null index makes the comparison false. For example, one property
                // shows the hours view, while zero or three show the explore view.
                val hasSingleProperty = info.getIndex()?.destinationProperties?.size == 1
                if (hasSingleProperty) {
                    ModuleSinglePropertyHoursView(module)
                } else {
                    ModuleExploreDestinationView(module)
                }
            }
            ContentModuleType.TicketsAndPasses -> ModuleTicketsAndPassesView(module)
            ContentModuleType.Carousel -> ModuleCarouselView(module)
            ContentModuleType.LinkList -> ModuleLinkListView(module)
            ContentModuleType.GettingHere -> ModuleGettingHereView(module)
            ContentModuleType.SocialNetworks -> ModuleSocialNetworksView(module)
            ContentModuleType.PoiListCarousel -> ModulePOIListCarouselView(module)
            ContentModuleType.Callout -> ModuleCalloutView(module)
            ContentModuleType.Contact -> ModuleContactView(module)
            // ParkLists and MyLists share one view and differ only in the parkLists flag.
            ContentModuleType.ParkLists -> ModuleMyListView(module, parkLists = true)
            ContentModuleType.MyLists -> ModuleMyListView(module)
            // renderFeedbackModule is the import alias for ModuleFeedbackView.
            ContentModuleType.Feedback -> renderFeedbackModule(module)
            ContentModuleType.FoodOrders -> {
                // Even when the filter passes, a FoodOrders module draws nothing while this config
                // check returns false.
                if (Config.Commerce.isFoodAvailable()) {
                    ModuleFoodOrdersView(module)
                }
            }
            ContentModuleType.Entitlements -> ModuleEntitlementsView(module)
            // Any type not matched above falls into the empty else branch and draws nothing.
            ContentModuleType.ScavengerHuntProgress -> ModuleScavengerHuntProgressView(module)
            else -> {}
        }
    }
}
