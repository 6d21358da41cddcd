/*
 * Renders a menu item's modifier group as a padded title and optional subtitle, followed by one
 * selectable row per modifier. Each row reads and edits the view model's selectedModifiers list.
 * Selection is judged by id match, and a tap toggles the modifier, first clearing the group's
 * other ids when the group is mutually exclusive.
 */
package com.zalderex.app.composables.views.commerce

import app.util.compat.CompatUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.screens.food.RestaurantMenuItemDetailsViewModel
import com.zalderex.app.composables.views.components.RadioOrCheckbox
import com.zalderex.app.composables.views.components.RadioOrCheckboxRow
import com.zalderex.app.extensions.asCurrency
import com.zalderex.app.model.api.VenueMenuItemModifier
import com.zalderex.app.model.api.VenueMenuItemModifierGroup

@Composable
fun RestaurantMenuItemModifierGroupView(group: VenueMenuItemModifierGroup, model: RestaurantMenuItemDetailsViewModel) {
    Column(modifier = Modifier.padding(vertical = dimensionResource(R.dimen.modulePadding))) {

        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.modulePadding))
                .padding(bottom = 12.dp)
        ) {
            Text(group.displayName ?: "", modifier = Modifier.fillMaxWidth(), style = CompatUtils.primaryStyle19(MaterialTheme.typography))
            // A null, empty or whitespace-only subtitle adds no Text at all, so no blank entry
            // takes a spacedBy gap.
            if (!group.subTitle.isNullOrBlank()) Text(
                group.subTitle ?: "",
                modifier = Modifier.fillMaxWidth(),
                style = CompatUtils.primaryStyle25(MaterialTheme.typography)
            )
        }

        group.modifiers?.forEach { modifier ->
            RestaurantMenuItemModifierView(group, modifier, model)
        }
    }
}

@Composable
fun RestaurantMenuItemModifierView(
    group: VenueMenuItemModifierGroup,
    modifier: VenueMenuItemModifier,
    model: RestaurantMenuItemDetailsViewModel
) {
    // remember has no keys, so this derived state keeps the model and modifier captured on first
    // composition. Null ids are dropped before matching, so a modifier with a null id counts as
    // selected only if some selected modifier has an empty id.
    val isSelected = remember {
        derivedStateOf {
            model.selectedModifiers
                .mapNotNull { it.id }
                .contains(modifier.id ?: "")
        }
    }

    // A tap on a selected row removes it even in a radio group, so such a group can end with
    // nothing chosen.
    val onClick: () -> Unit = {
        if (isSelected.value) {
            // Deselect
            model.selectedModifiers.remove(modifier)
        } else {
            // For example, with modifierIds [a, b, c] and b selected, tapping c removes b and then
            // adds c. Selections from other groups stay.
            if (group.isMutuallyExclusive) { // Radio-like
                model.selectedModifiers.removeAll { group.modifierIds.contains(it.id ?: "") }
            }

            model.selectedModifiers.add(modifier)
        }
    }

    // The checkbox or radio look comes only from isMultipleChoice, apart from the
    // isMutuallyExclusive rule that drives clearing.
    RadioOrCheckboxRow(
        style = if (group.isMultipleChoice) RadioOrCheckbox.Checkbox else RadioOrCheckbox.Radio,
        isGroupSelected = isSelected.value,
        onClick = onClick,
        modifier = Modifier
    ) {
        Text(
            modifier.displayName ?: "", modifier = Modifier.weight(1f, true),
            style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
        )

        // Zero prices show nothing. A positive price gets a leading plus, and a negative one
        // relies on asCurrency for its sign.
        if (modifier.unitPrice != 0.0)
            Text(
                "${
                    if (modifier.unitPrice > 0.0)
                        "+"
                    else
                        ""
                }${modifier.unitPrice.asCurrency}"
                , style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
            )
    }
}
