/*
 * Renders a contact-style content module from the module's first content list. ModuleContactView
 * filters that list's items against the current info, position and user, which it reads from
 * composition locals. It then draws an optional header, one card per remaining item, and an
 * optional full-width button. FullWidthContentObjectLink builds each card. Each card and the
 * button are wrapped in ActionLink, which receives the action and the module and hands back the
 * onClick used by the card's clickable modifier or the button. A module with no content lists
 * draws nothing.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.FullWidthCard
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeIconResolver
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.ContentModule
import com.zalderex.app.model.ContentObject
import com.zalderex.app.service.AnalyticsNameProvider
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localUser
import app.util.compat.CompatUtils

@Composable
fun FullWidthContentObjectLink(
    content: ContentObject,
    module: AnalyticsNameProvider,
) {
    // Only the first action is used. An item whose action list is empty produces no card at all,
    // so it drops out of the list instead of showing as a card that cannot be tapped.
    content.action.firstOrNull()?.let { action ->

        ActionLink(action, module) { onClick ->
            FullWidthCard(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                modifier = Modifier.clickable(onClick = onClick),
                content = {
                    // left icon
                    content.icon?.let {
                        // fillMaxHeight combined with Top arrangement pins the icon to the top of
                        // the card when the title and subtitle make the card taller than the 32.dp
                        // icon.
                        Column(
                            modifier = Modifier.fillMaxHeight(),
                            verticalArrangement = Arrangement.Top
                        ) {
                            // When the icon name cannot be resolved, the column is still laid out
                            // but stays empty, so the 10.dp card spacing still appears before the
                            // text.
                            val icon = FontAwesomeIconResolver.resolveIcon(it)
                            icon?.let {
                                FontIcon(
                                    icon = it,
                                    size = 32.dp,
                                    color = colorResource(R.color.accent)
                                )
                            }
                        }
                    }

                    // title and subtitle column
                    Column(
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        modifier = Modifier.weight(1f),
                        content = {
                            Text(
                                text = content.title.orEmpty(),
                                style = CompatUtils.loraBoldStyle(MaterialTheme.typography),
                            )
                            content.subtitle?.let { subtitle ->
                                if (subtitle.isNotBlank()) {
                                    // A subtitle that is null or whitespace-only is skipped, so it
                                    // adds no second Text and no extra 10.dp gap under the title.
                                    Text(
                                        text = subtitle,
                                        style = CompatUtils.secondaryStyle10(MaterialTheme.typography),
                                    )
                                }
                            }
                        }
                    )

                    FontIcon(
                        icon = FontAwesomeRegularC.Icon.chevronRight,
                        size = 22.dp,
                        color = colorResource(R.color.accent)
                    )
                }
            )
        }
    }
}

@Composable
fun ModuleContactView(
    module: ContentModule,
) {
    // Info, position and user are keys for the remembered filter below, so a change in any of them
    // reruns the filter.
    val info = localInfo.current
    val position = localPosition.current
    val user = localUser.current

    // This one dimension drives the outer bottom padding, the header's side and top padding, the
    // item side padding and the gap between items.
    val modulePadding = dimensionResource(R.dimen.modulePadding)

    // Only the first content list is shown. If contentLists is null or empty, this composable
    // emits nothing, not even an empty column.
    module.contentLists?.firstOrNull()?.let { contentList ->

        // only the items that pass the current filter criteria
        val items by remember(module, info, position, user) {
            // The filter runs once per key set rather than on every recomposition. When the list's
            // items are null, the result is an empty list, so only the header and footer button
            // can appear.
            derivedStateOf {
                contentList.items?.filter {
                    it.meetsFilterCriteria(info, position, user)
                } ?: emptyList()
            }
        }

        // Header and items sit in separate columns so the header keeps its own 12.dp bottom gap
        // while the items use modulePadding spacing.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(bottom = modulePadding),
            content = {
                // header
                contentList.header?.firstOrNull()?.let { header ->

                    ModuleHeader(
                        header = ContentObject.forHeader(
                            id = header.id,
                            title = header.title,
                            subtitle = header.subtitle
                        ),
                        modifier = Modifier
                            .padding(start = modulePadding, end = modulePadding)
                            .padding(top = modulePadding, bottom = 12.dp)
                    )
                }

                // items + footer action
                Column(
                    verticalArrangement = Arrangement.spacedBy(modulePadding),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(start = modulePadding, end = modulePadding),
                    content = {
                        items.forEach { content ->
                            FullWidthContentObjectLink(content, module)
                        }
                        // footer action
                        contentList.header?.firstOrNull()?.let { headerContent ->
                            val text = headerContent.cta
                            // The footer reuses the same first header. It takes its button label
                            // from cta and its target from that header's first action.
                            val action = headerContent.action.firstOrNull()
                            // Both the label and the action are required. For example, a header
                            // with a cta but an empty action list shows no button.
                            if (text != null && action != null) {
                                // The button sits in the items column, so it gets a modulePadding
                                // gap after the last item card.
                                ActionLink(action, module) { onClick ->
                                    HFEButton(
                                        text = text,
                                        modifier = Modifier.fillMaxWidth(),
                                        size = HFEButtonSize.Standard,
                                        style = HFEButtonStyle.Primary,
                                        onClick = onClick
                                    )
                                }
                            }
                        }
                    }
                )
            }
        )
    }
}

@Preview
@Composable
fun ModuleContactViewPreview() {
    ContextsPreview {
    }
}
