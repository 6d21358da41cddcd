/*
 * Renders a centered empty-state block with a title, a body text and an optional call-to-action
 * button. GenericEmptyStateContentObjectView maps a ContentObject onto GenericEmptyStateView. That
 * view lays out the texts and decides where the button's click handler comes from.
 * EmptyStateButtons then draws either a full-width primary button or a tertiary one.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.TertiaryButton
import com.zalderex.app.model.Action
import com.zalderex.app.model.ContentObject
import com.zalderex.app.service.AnalyticsNameProvider

@Composable
public fun EmptyStateButtons(
    primary: Boolean,
    cta: String,
    action: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The primary style stretches to full width, while the tertiary style keeps its own width and
    // gets 12dp of top padding.
    if (primary) {
        HFEButton(
            cta,
            modifier = modifier.fillMaxWidth(),
            size = HFEButtonSize.Standard,
            style = HFEButtonStyle.Primary,
            onClick = action
        )
    } else {
        TertiaryButton(
            cta,
            onClick = action,
            modifier = modifier.padding(top = 12.dp)
        )
    }
}

@Composable
public fun GenericEmptyStateContentObjectView(
    content: ContentObject,
    module: AnalyticsNameProvider,
    modifier: Modifier = Modifier
) {
    // A null title or subtitle becomes an empty string, so both Text rows are still laid out and
    // spaced.
    val title = content.title ?: ""
    val text = content.subtitle ?: ""
    // A missing or empty cta becomes null, so a button shows only with cta text and a non-empty content.action.
    val cta = content.cta?.takeIf { it.isNotEmpty() }
    // Only the first entry of content.action is passed on, and primary and ctaAction keep their
    // defaults. Any button from this path is therefore tertiary and goes through ActionLink.
    GenericEmptyStateView(
        title = title,
        text = text,
        cta = cta,
        ctaActionObject = content.action.firstOrNull(),
        module = module,
    )
}


@Composable
public fun GenericEmptyStateView(
    title: String,
    text: String,
    primary: Boolean = false,
    cta: String? = null,
    ctaActionObject: Action? = null,
    module: AnalyticsNameProvider? = null,
    ctaAction: (() -> Unit)? = null
) { 
    val typography = MaterialTheme.typography
    // Padding is chained, so the top inset is the module padding plus 9dp, while the other sides
    // get only the module padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.modulePadding))
            .padding(top = 9.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        Text(
            text = title,
            style = CompatUtils.loraBoldStyle19(typography),
            textAlign = TextAlign.Center
        )
        Text(
            text = text,
            style = CompatUtils.tertiaryStyle15(typography),
            textAlign = TextAlign.Center
        )

        // A direct ctaAction takes precedence, so ActionLink is skipped when both actions are
        // given. Without cta text no button is drawn, and the second branch also needs a module.
        if (cta != null && ctaAction != null) {

            EmptyStateButtons(
                primary = primary,
                cta = cta,
                action = ctaAction
            )

        } else if (cta != null && ctaActionObject != null && module != null) {

            // The lambda's parameter is the handler ActionLink passes in, and it becomes the
            // button's click action.
            ActionLink(action = ctaActionObject, module = module) {
                EmptyStateButtons(
                    primary = primary,
                    cta = cta,
                    action = it
                )
            }
        }


    }
}
