/*
 * Renders the entitlements screen: a tab bar whose selection drives an animated swap between
 * per-tab lists. For the selected tab, the current user's entitlement groups are filtered by the
 * status of each group's first entitlement, then split by the tab into two sections. Each section
 * shows a title header and up to three rows until it is expanded. An optional help banner from the
 * current info index sits above the sections, and an empty-state view replaces the list when both
 * sections are empty. The selected tab survives recreation through saveable state, but each
 * section's expansion flag is plain remembered state.
 */
package com.zalderex.app.composables.screens.entitlements

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.TopTabBarView
import com.zalderex.app.composables.views.shared.tabbedContentTransition
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.Entitlement
import com.zalderex.app.service.AlertAction
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localUser
import app.util.compat.CompatUtils

@Composable
fun EntitlementsHelpView(
    content: ContentObject
) {
    // Modifier order matters: padding before background sets the outer margin, and padding after
    // it insets the content inside the rounded accent fill.
    Row(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.modulePadding))
            .padding(top = 9.dp)
            .background(colorResource(R.color.accentMuted), RoundedCornerShape(4.dp))
            .padding(horizontal = 12.dp)
            .padding(vertical = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the subtitle take the remaining width so the call-to-action stays at the
        // row's end; a null subtitle renders as empty text.
        Text(text = content.subtitle ?: "", color = Color.Unspecified, style = CompatUtils.primaryStyle(MaterialTheme.typography).copy(fontSize = 11.sp), textAlign = TextAlign.Start, modifier = Modifier.weight(1f))
        // The call-to-action appears only when there is both a cta label and at least one action,
        // and only the first action is wired to the link.
        content.cta?.let { cta ->
            content.action.firstOrNull()?.let { action ->
                ActionLink(action, AlertAction.EntitlementsHelp) { onClick ->
                    Text(text = cta.uppercase(), color = Color.Unspecified, style = CompatUtils.primaryStyle11(MaterialTheme.typography), textAlign = TextAlign.Center, modifier = Modifier.noRippleClickable(onClick))
                }
            }
        }
    }
}

@Composable
fun EntitlementsListEmptyStateView(tab: EntitlementsTabs) {
    Column(
        modifier = Modifier.fillMaxSize().padding(dimensionResource(R.dimen.modulePadding)).padding(top = 9.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = tab.emptyTitle(), color = Color.Unspecified, textAlign = TextAlign.Center, style = CompatUtils.loraBoldStyle19(MaterialTheme.typography))
        Text(text = tab.emptyText(), color = Color.Unspecified, textAlign = TextAlign.Center, style = CompatUtils.tertiaryStyle15(MaterialTheme.typography), modifier = Modifier.padding(bottom = 5.dp))
    }
}

@Composable
fun EntitlementsListView(tab: EntitlementsTabs) {
    val user = localUser.current
    val info = localInfo.current
    // derivedStateOf recomputes only when the user's entitlementGroups state changes. An empty
    // group yields a null status, so it matches only a tab whose entitlementType is null.
    val allEntitlementsForTab by remember { derivedStateOf { user.entitlementGroups.filter { it.firstOrNull()?.entitlementStatus == tab.entitlementType } } }
    val firstSectionEntitlements by remember { derivedStateOf { tab.firstSectionEntitlements(allEntitlementsForTab) } }
    val secondSectionEntitlements by remember { derivedStateOf { tab.secondSectionEntitlements(allEntitlementsForTab) } }

    // The second section may be null, so it counts as empty in that case too; the empty state
    // shows only when both sections have nothing.
    if (firstSectionEntitlements.isEmpty() && secondSectionEntitlements.isNullOrEmpty()) {
        EntitlementsListEmptyStateView(tab)
    } else {
        Column(modifier = Modifier.verticalScroll(rememberScrollState()).fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The banner needs a loaded index and a non-empty help list, and only the first help
            // entry is shown.
            info.index?.entitlementsHelp?.firstOrNull()?.let {
                EntitlementsHelpView(it)
            }

            EntitlementsListViewTickets(tab.firstSectionTitle(), firstSectionEntitlements)
            EntitlementsListViewTickets(tab.secondSectionTitle(), secondSectionEntitlements)
        }
    }
}

@Composable
fun EntitlementsListViewHeader(title: String, count: Int, isExpanded: Boolean, setExpanded: (() -> Unit)) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(R.dimen.modulePadding)).padding(top = dimensionResource(R.dimen.modulePadding), bottom = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, style = CompatUtils.loraBoldStyle19(MaterialTheme.typography), modifier = Modifier.weight(1f))
        // The toggle appears only above three groups, matching the take(3) cap in
        // EntitlementsListViewTickets. For example, five groups collapsed show the "view more"
        // text formatted with 5; once expanded, the text switches to "view less".
        if (count > 3) {
            val viewMoreText = if (isExpanded) stringResource(R.string.tickets_header_view_less) else String.format(stringResource(R.string.tickets_header_view_more), count)
            Text(text = viewMoreText.uppercase(), color = colorResource(R.color.accent), style = CompatUtils.primaryStyle11(MaterialTheme.typography), modifier = Modifier.noRippleClickable(setExpanded))
        }
    }
}

@Composable
fun EntitlementsListViewTickets(title: String?, entitlements: List<List<Entitlement>>?) {
    // Plain remember, not saveable, so each section starts collapsed again whenever it leaves
    // composition, for example after switching tabs.
    var isExpanded by remember { mutableStateOf(false) }

    // A null or empty list renders nothing, not even the header.
    if (!entitlements.isNullOrEmpty()) {
        // Without a title there is no header and therefore no toggle, so the next line shows every
        // row. With a title, seven collapsed groups show three rows until the header is tapped.
        title?.let { EntitlementsListViewHeader(it, entitlements.size, isExpanded, setExpanded = { isExpanded = !isExpanded }) }
        (if (isExpanded || title == null) entitlements else entitlements.take(3)).forEach { item ->
            EntitlementRowView(item)
        }
    }
}

@Composable
fun EntitlementsView(initialSelectedTab: EntitlementsTabs) {
    val nav = LocalNav.current
    val info = localInfo.current
    // setTitle runs on every recomposition of this view, not only the first.
    nav.setTitle(stringResource(R.string.entitlements_title))

    // initialSelectedTab is read only on first composition; afterwards the saved selection wins,
    // including after configuration changes.
    var selectedTab by rememberSaveable { mutableStateOf(initialSelectedTab) }
    val tabs = EntitlementsTabs.entries.toList()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopTabBarView(options = tabs, selected = selectedTab, setSelected = { selectedTab = it })
        // Each change of selectedTab animates the old list out and the new one in using the shared
        // tabbed transition.
        AnimatedContent(targetState = selectedTab, transitionSpec = { tabbedContentTransition() }, label = "EntitlementsListView") { part ->
            when (part) {
                // Both branches pass the animated target tab, so every tab reaches the same list
                // view.
                EntitlementsTabs.Current -> EntitlementsListView(EntitlementsTabs.Current)
                else -> EntitlementsListView(part)
            }
        }
    }
}
