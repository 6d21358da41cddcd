/*
 * Renders a screen that creates a new list when given null, or renames the given list otherwise,
 * taking its title, subtitle, optional text and spacing from AddOrRenameList. The typed name lives
 * in local state, is checked against every list in the manager for a case-insensitive clash, and
 * the enclosing form gates the save button. Saving either renames the list in place and persists
 * it, or appends a new MyList. Either way the list id goes back to the calling activity, which is
 * then closed; cancel only closes it.
 */
package com.zalderex.app.composables.screens.lists

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.forms.FormContainer
import com.zalderex.app.composables.views.components.forms.FormFieldGroup
import com.zalderex.app.composables.views.components.forms.FormTextField
import com.zalderex.app.composables.views.components.forms.FormTextFieldType
import com.zalderex.app.composables.views.components.forms.LocalForm
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularL
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.MyList
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.localMyListsManager as LocalMyListsManager
import modifiers.screenModifier
import app.util.compat.CompatUtils

@Composable
fun AddOrRenameListView(list: MyList?) {
    // Keyed on list, so a different list argument recomputes the mode: null gives Add, anything
    // else gives Rename.
    val type by remember(list) { derivedStateOf {
        when (list) {
            null -> AddOrRenameList.Add
            else -> AddOrRenameList.Rename
        }
    }}
    // Not keyed, so the user's edits survive recomposition; it starts from the existing name when
    // renaming and from an empty string when creating.
    var listName by remember { mutableStateOf(list?.name ?: "") }
    val listManager = LocalMyListsManager.current
    val fonts = MaterialTheme.typography
    val context = LocalContext.current

    FormContainer(false, modifier = Modifier.screenModifier().padding(top = 28.dp)) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FontIcon(
                FontAwesomeRegularL.Icon.list,
                size = 48.dp,
                color = colorResource(R.color.detailsTitle),
            )
            Text(type.title(), color = colorResource(R.color.detailsTitle), textAlign = TextAlign.Center, style = CompatUtils.loraBoldStyle32(fonts))
            // The mode-dependent bottom padding is applied after the horizontal padding: 0.dp for
            // Add and 26.dp for Rename.
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.modulePadding))
                    .padding(bottom = type.textPaddingBottom),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(type.subtitle(), textAlign = TextAlign.Center, style = CompatUtils.tertiaryStyle15(fonts))
                type.text()?.let { Text(it, textAlign = TextAlign.Center, style = CompatUtils.tertiaryStyle15(fonts)) }
            }
            FormFieldGroup {
                // Validation ignores case and skips the list being renamed. With an existing list
                // "Rides" of id 5, renaming list 5 to "rides" passes, but creating a new list
                // named "RIDES" fails and shows the exists error.
                FormTextField(
                    type = FormTextFieldType.Text,
                    label = stringResource(R.string.lists_create_placeholder),
                    value = listName,
                    onValueChange = { listName = it },
                    errorMessage = stringResource(R.string.lists_create_error_exists),
                    // Valid when no other list already uses this name, ignoring case
                    customValidation = { !listManager.getAllLists().any { it.name.lowercase() == listName.lowercase() && it.id != list?.id } },
                )
            }
            // The button is enabled only while LocalForm.current.allSelected() returns true for
            // the fields inside FormContainer.
            HFEButton(
                text = stringResource(R.string.generic_save),
                modifier = Modifier.fillMaxWidth(),
                disabled = !LocalForm.current.allSelected(),
                size = HFEButtonSize.Standard,
                style = HFEButtonStyle.Primary,
                onClick = {
                    if (list != null) {
                        // This changes the caller's MyList object directly, and saveLists then
                        // persists the manager's lists, which hold that object.
                        list.name = listName
                        listManager.saveLists()
                        val activity = context as? Activity
                        if (activity != null) {
                            // Returns the list id under "createdOrRenamed" so the launching
                            // activity can find the list. If the context is not an Activity, no
                            // result is set and the screen stays open.
                            activity.setResult(Activity.RESULT_OK, Intent().apply { putExtra("createdOrRenamed", list.id) })
                            activity.finish()
                        }
                    } else {
                        // This local list shadows the null parameter. Its id comes from MyList's
                        // own construction and is the id returned below.
                        val list = MyList()
                        list.name = listName
                        // The new list is appended straight to the manager's lists collection.
                        listManager.lists.add(list)
                        // Only creation sends an analytics event, and it carries the new name.
                        AnalyticsTracker.trackEvent(AnalyticsEvent.CreatedList(list.name))
                        val activity = context as? Activity
                        if (activity != null) {
                            activity.setResult(Activity.RESULT_OK, Intent().apply { putExtra("createdOrRenamed", list.id) })
                            activity.finish()
                        }
                    }
                },
            )
            // Cancel finishes without calling setResult, so the caller receives Android's default
            // RESULT_CANCELED and no id.
            Text(
                text = stringResource(R.string.generic_cancel).uppercase(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
                    .noRippleClickable { (context as? Activity)?.finish() },
                color = colorResource(R.color.accent),
                textAlign = TextAlign.Center,
                style = CompatUtils.primaryStyle15(fonts),
            )
        }
    }
}
