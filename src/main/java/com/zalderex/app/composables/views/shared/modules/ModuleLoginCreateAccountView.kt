/*
 * Renders a login or create-account content module as a padded column: a header built from the
 * module's first content entry, then a full-width button tied to a sign-in action. When the module
 * has no contents, nothing is drawn, and when that entry has no cta text, the button is left out.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.forks.fontawesome.FontAwesomeIconResolver
import com.zalderex.app.model.Action
import com.zalderex.app.model.ContentModule
import com.zalderex.app.model.ContentObject

@Composable
fun ModuleLoginCreateAccountView(module: ContentModule) {
    // Only the first content entry is used; a null or empty contents list makes the whole view
    // emit nothing.
    module.contents?.firstOrNull()?.let { content ->
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.modulePadding)),
            horizontalAlignment = Alignment.Start
        ) {
            ModuleHeader(ContentObject.forHeader(title = content.title, subtitle = content.subtitle))
            content.cta?.let { cta ->
                ActionLink(Action(Action.ActionType.SignIn), module) {
                    HFEButton(
                        text = cta,
                        modifier = Modifier.fillMaxWidth(),
                        icon = FontAwesomeIconResolver.resolveIcon(content.icon),
                        size = HFEButtonSize.Standard,
                        onClick = it
                    )
                }
            }
        }
    }
}
