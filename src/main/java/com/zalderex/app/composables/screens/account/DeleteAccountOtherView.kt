/*
 * Shows a scrollable screen where the user can type a free-text reason before going on with
 * account deletion. The title and subtitle come from the first "other option" of the first
 * delete-account info entry in the shared info object. The typed reason is kept only in this
 * composable's local state. Continue passes that reason to the deletion confirmation route, and
 * cancel returns to the Account tab root without using it.
 */
package com.zalderex.app.composables.screens.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.navigation.TabItem
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.forms.FormTextField
import com.zalderex.app.service.localInfo as LocalInfo

import app.util.compat.CompatUtils

@Composable
fun DeleteAccountOtherView() {
    val info = LocalInfo.current
    val nav = LocalNav.current
    // This runs on every recomposition, because it is called directly in the body rather than
    // inside an effect, so the title is cleared again each time.
    nav.setTitle("")
    // derivedStateOf re-reads the chain whenever state it depends on changes. A null index, a null
    // field or an empty list at any step gives null, so the title falls back to an empty string
    // and the subtitle is skipped.
    val content by remember { derivedStateOf { info.index?.deleteAccountInfo?.firstOrNull()?.otherOption?.firstOrNull() } }
    // The reason starts empty and survives recomposition through remember. It is not kept across
    // configuration changes, since rememberSaveable is not used.
    var reason by remember { mutableStateOf("") }
    val typography = MaterialTheme.typography
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = dimensionResource(R.dimen.modulePadding))
            .padding(bottom = 24.dp)
    ) {
        // Title and subtitle
        Text(text = content?.title ?: "", modifier = Modifier.padding(vertical = 12.dp), style = CompatUtils.loraBoldStyle25(typography))
        // The subtitle Text is only emitted when the subtitle is non-null, so a missing subtitle
        // leaves no gap or padding.
        content?.subtitle?.let {
            Text(text = it, modifier = Modifier.padding(bottom = 20.dp), style = CompatUtils.tertiaryStyle15(typography))
        }
        // Input box
        FormTextField(
            label = stringResource(R.string.delete_account_other_placeholder),
            value = reason,
            onValueChange = { reason = it },
            modifier = Modifier.height(140.dp),
            multiline = true
        )
        // Continue has no check on the field, so an empty reason is passed to the confirmation
        // route as an empty string, not as null.
        Text(text = stringResource(R.string.delete_account_other_optional), modifier = Modifier.padding(top = 8.dp), style = CompatUtils.tertiaryStyle12(typography))
        Spacer(modifier = Modifier.weight(1f))
        // Continue button
        HFEButton(
            text = stringResource(R.string.delete_account_continue_to_delete),
            modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
            size = HFEButtonSize.Standard,
            style = HFEButtonStyle.Primary,
            onClick = {
                nav.navigateToDeleteAccountConfirmation(null, reason)
            }
        )
        // Cancel button
        HFEButton(
            text = stringResource(R.string.generic_cancel),
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            size = HFEButtonSize.Standard,
            style = HFEButtonStyle.Tertiary,
            onClick = {
                nav.navigateToTabRoot(TabItem.Account)
            }
        )
    }
}
