/*
 * Lets the user pick a reason for deleting their account and then routes on to the next step. The
 * options come from the first entry of the index's deleteAccountInfo. DeleteAccountReasonsView
 * keeps the chosen option in remembered state and draws each option through
 * DeleteAccountReasonOptionView, which reports taps through its onClick callback. On Continue, the
 * route depends on the type of the chosen option and on whether it has content or actions.
 */
package com.zalderex.app.composables.screens.account

import app.util.compat.CompatUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalderex.app.composables.navigation.BaseRoutes
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.shared.modules.HFERadioButton as renderRadioButton
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.replaceArgs
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.DeleteAccountOption
import com.zalderex.app.model.DeleteOptionOrOther
import com.zalderex.app.service.localInfo as LocalInfo
import com.dollywood.parkguide.R

/**
 * Draws one option row. Tapping anywhere on the row and tapping the radio button both call the
 * same onClick.
 */
@Composable
fun DeleteAccountReasonOptionView(option: DeleteOptionOrOther, isSelected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .border(1.dp, listOf(Edge.Bottom), colorResource(R.color.separator))
            .padding(vertical = 12.dp)
            .noRippleClickable(onClick),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(1.dp)) {
            Text(option.deleteOptionTitle, style = CompatUtils.secondaryStyle15(MaterialTheme.typography))
            option.deleteOptionSubtitle?.let {
                // A subtitle, when the option has one, animates in only while the option is
                // selected and stays hidden otherwise.
                AnimatedVisibility(isSelected) {
                    Text(it, color = colorResource(R.color.textGray), style = CompatUtils.primaryStyle19(MaterialTheme.typography))
                }
            }
        }

        renderRadioButton(isSelected, onClick)
    }
}

@Composable
fun DeleteAccountReasonsView() {
    val info = LocalInfo.current

    // Stays null until the user taps an option, and with null the Continue handler takes no
    // branch.
    var selectedOption by remember { mutableStateOf<DeleteOptionOrOther?>(null) }

    val myNav = LocalNav.current
    // Runs on every recomposition, so the title is cleared each time this screen redraws.
    myNav.setTitle("")

    val subheaderContainer = info.index?.deleteAccountInfo?.firstOrNull()
    // If the index, its deleteAccountInfo, or the first entry of that list is missing, this
    // returns before the Column, so the screen shows nothing.
    if(subheaderContainer == null) return

    Column(Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(horizontal = dimensionResource( R.dimen.modulePadding))
        .padding(bottom = 24.dp)) {
        subheaderContainer.optionsTitle?.let { optionsTitle ->
            Text(optionsTitle, Modifier.padding(vertical = 12.dp), style = CompatUtils.loraBoldStyle25(MaterialTheme.typography))
        }

        // Selection is matched by deleteOptionId rather than by identity, so two options that
        // share an id would both show as selected.
        subheaderContainer.optionsWithOther.forEach { option ->
            DeleteAccountReasonOptionView(option, selectedOption?.deleteOptionId == option.deleteOptionId) {
                selectedOption = option
            }
        }

        Spacer(Modifier.weight(1f))

        // The third argument is true while no option has been chosen.
        HFEButton(stringResource(R.string.generic_continue),
            Modifier.fillMaxWidth(),
            selectedOption == null,
            size = HFEButtonSize.Standard) {
            // Copies the delegated state into a local val, because Kotlin cannot smart-cast a
            // delegated property in the is checks below.
            val selected = selectedOption
            if(selected is DeleteAccountOption) {
                // For example, an option whose id is "x" and that has content opens the reason
                // route with "x" filled in for reasonId.
                if (selected.hasContent || selected.hasActions) {
                    myNav.navigateRelative(
                        BaseRoutes.DeleteAccountReason.route.replaceArgs(
                            mapOf("reasonId" to selected.id)
                        )
                    )
                }
                else {
                    // If there's no additional content or action, go straight to confirmation
                    myNav.navigateToDeleteAccountConfirmation(selected, null)
                }
            }
            else if(selected is ContentObject)
                // A selection that is neither a DeleteAccountOption nor a ContentObject does
                // nothing when Continue is pressed.
                myNav.navigateRelative(BaseRoutes.DeleteAccountOther.route)
        }
    }
}
