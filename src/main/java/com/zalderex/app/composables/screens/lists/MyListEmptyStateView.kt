/*
 * Builds a full-screen prompt for a list with nothing in it yet. It shows a centred list icon and
 * the list title, then two intro lines, then actions to open the recommended lists, explore the
 * map and, for editable user lists, rename or delete. The title and editability are read from the
 * lists manager provided through composition locals. Renaming goes through RenameListButtonView,
 * which owns an activity-result launcher and hands its caller a click trigger to attach to
 * whatever content it draws. Deleting removes the list through the manager and then navigates
 * back.
 */
package com.zalderex.app.composables.screens.lists

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularL
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularP
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.Action
import com.zalderex.app.model.MyList
import com.zalderex.app.model.MyListBase
import com.zalderex.app.service.AlertAction
import com.zalderex.app.service.localMyListsManager as LocalMyListsManager
import com.zalderex.app.service.MyListsManager
import app.util.compat.CompatUtils
import modifiers.screenModifier

@Composable
fun MyListEmptyStateView(
    list: MyListBase
) {
    val myListsManager = LocalMyListsManager.current
    val nav = LocalNav.current

    // Keyed on listsVersion, so a change in that value discards the remembered state and re-reads
    // list.title. If title is not itself snapshot state, this key is what makes a changed name
    // appear.
    val listName by remember(myListsManager.listsVersion) {
        derivedStateOf { list.title }
    }
    // Remembered with no key, so the comparison is only re-run if snapshot state read inside it
    // changes. A list that is not a MyList casts to null, but both places that use this flag sit
    // inside the same cast, so such lists never show rename or delete.
    val isEditable by remember {
        derivedStateOf { (list as? MyList)?.id != myListsManager.favorites2.id }
    }
    val typography = MaterialTheme.typography
    // status bar with dark icons
    val systemUiController = rememberSystemUiController()
    // Keyed on Unit, so the status bar is set once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        systemUiController.setStatusBarColor(Color.Transparent, darkIcons = true)
    }
    val modulePadding = dimensionResource(R.dimen.modulePadding)
    Box(
        Modifier.fillMaxSize().screenModifier(),
        Alignment.TopStart
    ) {
        Column(Modifier.padding(modulePadding), Arrangement.spacedBy(12.dp), Alignment.CenterHorizontally) {
            // This spacer and the matching one below the intro take equal shares of the leftover
            // height, which centres the icon, title and intro between the top edge and the bottom
            // action column.
            Spacer(Modifier.weight(1f, true))
            FontIcon(FontAwesomeRegularL.Icon.list, color = colorResource(id = R.color.detailsTitle), size = 40.dp)
            Text(
                listName,
                color = colorResource(id = R.color.detailsTitle),
                textAlign = TextAlign.Center,
                style = CompatUtils.loraBoldStyle32(typography)
            )
            (list as? MyList)?.let {
                // No onRename is passed, so the list returned by the rename screen is ignored
                // here. The title above refreshes only through the listsVersion key.
                if (isEditable) {
                    // Rename
                    RenameListButtonView(it) { onClick ->
                        Row(
                            Modifier.noRippleClickable(onClick),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The pen icon and the label form one clickable row, using the click
                            // trigger that RenameListButtonView supplies.
                            FontIcon(FontAwesomeRegularP.Icon.penToSquare, color = colorResource(id = R.color.accent), size = 12.dp)
                            Text(
                                stringResource(R.string.lists_empty_edit_name).uppercase(),
                                color = colorResource(id = R.color.accent),
                                style = CompatUtils.primaryStyle11(typography)
                            )
                        }
                    }
                }
            }
            Column(
                Modifier
                    .padding(horizontal = modulePadding)
                    .padding(top = 12.dp),
                Arrangement.spacedBy(8.dp),
                Alignment.CenterHorizontally
            ) {
                Text(
                    stringResource(R.string.lists_empty_intro1),
                    textAlign = TextAlign.Center,
                    style = CompatUtils.tertiaryStyle15(typography)
                )
                Text(
                    stringResource(R.string.lists_empty_intro2),
                    textAlign = TextAlign.Center,
                    style = CompatUtils.tertiaryStyle15(typography)
                )
            }
            // Fills the remaining height so the action column stays pinned to the bottom.
            Spacer(Modifier.weight(1f, true))

            Column(
                modifier = Modifier
                    .padding(bottom = 10.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start
            ) {
                HFEButton(
                    text = stringResource(R.string.lists_empty_recommended),
                    modifier = Modifier.fillMaxWidth(),
                    icon = FontAwesomeRegularL.Icon.list,
                    size = HFEButtonSize.Standard
                ) {
                    // Opens My Lists directly on the Recommended tab.
                    nav.navigateToMyLists(MyListsTabs.Recommended)
                }
                // Tagged with MyListEmptyStateExplore so the map action can be told apart from
                // other map links. The content is only the label.
                ActionLink(Action(Action.ActionType.Map), AlertAction.MyListEmptyStateExplore, content = {
                    Text(
                        stringResource(R.string.lists_empty_map).uppercase(),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.accent),
                        textAlign = TextAlign.Center
                    )
                })
                (list as? MyList)?.let { myList ->
                    if (isEditable) {
                        // The list is deleted before navigating back, so the screen is left only
                        // after the manager no longer holds it.
                        Text(
                            stringResource(R.string.lists_empty_delete).uppercase(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .noRippleClickable(
                                    onClick = {
                                        myListsManager.deleteList(myList)
                                        nav.navigateBack()
                                    }
                                ),
                            color = colorResource(id = R.color.accent),
                            textAlign = TextAlign.Center,
                            style = CompatUtils.primaryStyle15(typography)
                        )
                    }
                }
            }
        }

        // Declared after the column inside the Box, so it is drawn on top at the top-left corner
        // and stays tappable over the column's padding.
        IconButton(
            onClick = { nav.navigateBack() },
            modifier = Modifier
                .padding(horizontal = 6.dp, vertical = 10.dp)
                .align(Alignment.TopStart),
            content = {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        )
    }
}

/**
 * Registers a RenameListContract launcher for one list and gives content a lambda that launches it
 * with that list's id. A null result, such as a cancel, is dropped. A non-null MyList is passed to
 * onRename when one is given. How the trigger is presented is left entirely to content.
 */
@Composable
fun RenameListButtonView(
    list: MyList,
    onRename: ((MyList) -> Unit)? = null,
    content: @Composable (() -> Unit) -> Unit
) {
    val launcher = rememberLauncherForActivityResult(
        contract = RenameListContract(),
        onResult = {
            it?.let {
                // Skipped silently when no onRename was supplied, so a rename can finish with no
                // callback at this level.
                onRename?.invoke(it)
            }
        }
    )
    content {
        // Only the id crosses to the contract, so the rename screen works from the id rather than
        // from this list object.
        launcher.launch(list.id)
    }
}
