/*
 * Shows the details of one delete-account reason and the buttons that follow from it. The reason
 * is looked up by id in the first delete-account info entry of the local index. Its title,
 * optional subtitle and optional HTML content are stacked in a scrolling column. Below them come
 * either the reason's alternative actions or a single cancel button, and then a button that always
 * moves on to the delete confirmation.
 */
package com.zalderex.app.composables.screens.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.navigation.TabItem
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.forks.htmlcompose.HtmlText
import com.zalderex.app.service.AlertAction
import com.zalderex.app.service.localInfo

@Composable
fun DeleteAccountReasonView(reasonId: String) {
    val info = localInfo.current.index?.deleteAccountInfo?.firstOrNull()
    // If the index, its info list or a matching option is missing, the composable returns before
    // any UI, so the screen stays blank.
    val option = info?.options?.firstOrNull { it.id == reasonId } ?: return
    val navigator = LocalNav.current
    // Blanks the navigator title each time this composes.
    navigator.setTitle("")

    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(horizontal = dimensionResource(R.dimen.modulePadding))
        .padding(bottom = 24.dp)) {

        val textModifier = Modifier.padding(vertical = 12.dp)

        Text(option.title, modifier = textModifier,
            style = CompatUtils.loraBoldStyle25(MaterialTheme.typography))

        option.deleteOptionSubtitle?.let {
            Text(it, modifier = Modifier.padding(bottom = 4.dp),
                style = CompatUtils.tertiaryStyle15(MaterialTheme.typography))
        }

        option.content?.let {
            HtmlText(it, Modifier.padding(bottom = 32.dp), CompatUtils.tertiaryStyle15(MaterialTheme.typography))
        }

        Spacer(Modifier.weight(1f))

        if (option.validActions.isNotEmpty()) {
            // Only the first entry is Primary and every later one is Secondary, because the style
            // comes from the list index. With three entries where the second has no action, the
            // screen shows Primary for the first and Secondary for the third, since the skipped
            // entry still uses up index 1.
            option.validActions.forEachIndexed { index, contentObject ->
                val action = contentObject.action.firstOrNull()
                action?.let {
                    // ActionLink passes the click handler in as `it`, which goes to the button's
                    // onClick.
                    ActionLink(action, AlertAction.DeleteAccountAlternative) {
                        // A null cta gives a button with an empty label.
                        HFEButton(text = contentObject.cta ?: "",
                            modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                            size = HFEButtonSize.Standard,
                            style = if (index == 0) HFEButtonStyle.Primary else HFEButtonStyle.Secondary,
                            onClick = it)
                    }
                }
            }
        } else {
            // The cancel button appears only when the option has no valid actions, and it returns
            // to the root of the Account tab.
            HFEButton(stringResource(R.string.generic_cancel),
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                size = HFEButtonSize.Standard) {
                navigator.navigateToTabRoot(TabItem.Account)
            }
        }

        HFEButton(stringResource(R.string.delete_account_continue_to_delete),
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            size = HFEButtonSize.Standard,
            style = HFEButtonStyle.Tertiary) {
            // The chosen option goes to the confirmation step with null as its second argument.
            navigator.navigateToDeleteAccountConfirmation(option, null)
        }
    }
}
