/*
 * Lets the user add one or more list items to a saved list, or take a single item off a list,
 * through a bottom sheet. AddToListView puts a heart icon on AddToListModifyingView. That view
 * hands its content slot a membership flag and a callback that opens the sheet. The sheet shows
 * one AddToListRowView per list from the lists manager, followed by a create button. The button
 * runs CreateListContract through CreateListButtonView and sends the new list down the same add
 * path as a row tap. Adding hides the sheet, records analytics and shows a snackbar whose action
 * opens the list. Removing goes through a confirmation dialog that is driven by two pieces of
 * remembered state. AddToListCreateRowView and AddToListSquarePlusView draw a row and a square
 * marked with a plus sign.
 */
package com.zalderex.app.composables.views.lists

import app.util.compat.CompatUtils
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.screens.lists.CreateListContract
import com.zalderex.app.composables.views.components.SheetAlert
import com.zalderex.app.composables.views.shared.SnackBarData
import com.zalderex.app.composables.views.shared.showSnackbar
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularH
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidH
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.MyList
import com.zalderex.app.model.MyListBase
import com.zalderex.app.composables.views.lists.MyListSquarePreview as MyListSquare
import com.zalderex.app.model.MyListItem
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.localMyListsManager
import com.zalderex.app.service.localSnackbarHostState
import com.zalderex.app.service.MyListsManager
import com.zalderex.app.themes.POITheme
import kotlinx.coroutines.launch

/**
 * Wraps the single item in a one-element list, so the membership check in AddToListModifyingView
 * can give a real answer. Tapping the heart runs the callback that opens the sheet.
 */
@Composable
fun AddToListView(
    item: MyListItem,
    poiThemeOverride: POITheme? = null,
) {
    AddToListModifyingView(
        items = listOf(item),
        content = { isInList: Boolean, callback: () -> Unit ->

            val color: Color = poiThemeOverride?.accentColor() ?: colorResource(id = R.color.accent)

            val heartIcon = if (isInList) {
                // A solid heart shows that the item is on at least one list. This can only happen
                // here because exactly one item is passed.
                FontAwesomeSolidH.Icon.heart
            } else {
                FontAwesomeRegularH.Icon.heart
            }
            FontIcon(
                icon = heartIcon,
                size = 22.dp,
                color = color,
                modifier = Modifier.noRippleClickable(callback)
            )
        }
    )
}

/**
 * items are the entries to add. fromList, when given, marks the add as a copy from that list for
 * analytics. analyticsEvent is tracked on every add. The content slot draws the trigger, using the
 * flag and the callback it receives.
 */
@Composable
fun AddToListModifyingView(
    items: List<MyListItem>,
    fromList: MyListBase? = null,
    analyticsEvent: AnalyticsEvent? = null,
    content: @Composable (isInList: Boolean, promptEditing: () -> Unit) -> Unit,
) {
    val myListsManager = localMyListsManager.current
    val toasts = localSnackbarHostState.current
    val nav = LocalNav.current
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // showRemovePrompt and listFromWhichToRemove are set together by a row tap and read together
    // by the dialog. They live here so they survive the sheet content recomposing.
    var showRemovePrompt by remember { mutableStateOf(false) }
    var listFromWhichToRemove: MyList? by remember { mutableStateOf<MyList?>(null) }

    // This is the one add path for both row taps and newly created lists. It adds every item,
    // records the copy event with fromList's title if there is one, records the extra event, and
    // hides the sheet before showing the snackbar.
    val addToList: (MyList) -> Unit = { list: MyList ->
        list.add(items)
        fromList?.let { AnalyticsTracker.trackEvent(AnalyticsEvent.CopiedParkList(fromList.title)) }
        analyticsEvent?.let { AnalyticsTracker.trackEvent(it) }
        nav.hideBottomSheet(scope, null)

        scope.launch {
            // showSnackbar suspends until the snackbar ends, so it runs in the remembered
            // coroutine scope rather than in the click handler.
            val result = toasts.showSnackbar(
                SnackBarData(
                    FontAwesomeSolidH.Icon.heart,
                    context.getString(R.string.lists_toast_added),
                    context.getString(R.string.lists_toast_added_cta)
                )
            )
            // Only a tap on the call-to-action opens the list by its id. A snackbar that is
            // dismissed or times out leaves navigation unchanged.
            if (result == SnackbarResult.ActionPerformed) {
                nav.navigateToMyList(list.id)
            }
        }
    }

    // When this value differs from the previous composition, the remember below throws away its
    // old derivedStateOf and builds a new one. The membership check is then redone against the
    // current lists.
    val myListLastUpdated = MyListsManager.getLastUpdated()
    val isSingleItem = items.size == 1
    val isInList: Boolean by remember(myListLastUpdated) {
        derivedStateOf {
            // Membership is only worked out for exactly one item. For example, passing three items
            // always gives false, so the trigger never shows them as already listed.
            if (isSingleItem) {
                val item = items.first();
                // An item counts as listed when any item on any list has the same id.
                MyListsManager.getAllLists().any { it.items.any { it.id == item.id } }
            } else {
                false
            }
        }
    }
    // Only the first item decides whether media wording is used. An empty items list gives null
    // here, so the general wording is used.
    val isMedia = items.firstOrNull() is MediaItem

    content(isInList) {
        // The sheet body is a composable lambda, so the lists and strings below are read when the
        // sheet is shown, not when the trigger is drawn.
        nav.showBottomSheet(scope) {

            SheetAlert(
                true,
                title = stringResource(
                    id = if (isMedia) {
                        R.string.lists_media_add_title
                    } else {
                        R.string.lists_add_title
                    }
                ),
                subtitle = stringResource(
                    id = if (isMedia) {
                        R.string.lists_media_add_subtitle
                    } else {
                        R.string.lists_add_subtitle
                    }
                ),
                content = {
                    LazyColumn(
                        modifier = Modifier
                            .border(1.dp, listOf(Edge.Top, Edge.Bottom), colorResource(id = R.color.separator))
                            .heightIn(max = 212.dp)
                            .padding(vertical = 6.dp)
                    ) {
                        // The lists are read from the manager each time the lazy column builds its
                        // content.
                        val localLists = myListsManager.getAllLists()

                        // List items
                        items(localLists) { list ->
                            val contains: Boolean = if (isSingleItem) {
                                list.contains(items.first())
                            } else {
                                false
                            }
                            AddToListRowView(
                                list = list,
                                containsActivity = contains,
                                modifier = Modifier.clickable {
                                    // Tapping a list that already holds the item asks before removing it
                                    if (contains) {
                                        // The target list is set before the prompt flag, so the
                                        // dialog's title and confirm action both see the tapped
                                        // list.
                                        listFromWhichToRemove = list;
                                        showRemovePrompt = true;
                                    } else {
                                        addToList(list);
                                    }
                                });
                        }

                        // The create button is always the last row. A list returned from the
                        // creation screen goes straight through addToList, so it receives the
                        // items at once.
                        item {
                            CreateListButtonView(onCreate = addToList) { editTapped ->
                                TextButton(onClick = editTapped) {
                                    Text(text = stringResource(id = R.string.lists_create_new))
                                }
                            }
                        }
                    }

                    if (showRemovePrompt) {
                        // The dialog is drawn from inside the sheet content and only while
                        // showRemovePrompt is true. Cancel clears the flag and leaves the list
                        // unchanged.
                        AlertDialog(
                            onDismissRequest = { /* Dismissing outside the buttons is ignored */ },
                            confirmButton = {
                                Button(onClick = {
                                    showRemovePrompt = false
                                    nav.hideBottomSheet(scope, null)
                                    listFromWhichToRemove?.remove(items.first())
                                    scope.launch {
                                        // The removal snackbar has no action, so its result is
                                        // ignored.
                                        toasts.showSnackbar(
                                            FontAwesomeRegularH.Icon.heart,
                                            context.getString(R.string.lists_toast_removed)
                                        )
                                    }
                                }) {
                                    Text(text = stringResource(id = R.string.lists_remove))
                                }
                            },
                            dismissButton = {
                                Button(onClick = { showRemovePrompt = false }) {
                                    Text(text = stringResource(id = R.string.lists_cancel))
                                }
                            },
                            title = {
                                Text(text = stringResource(id = R.string.lists_remove_prompt)
                                    .let {
                                        // Fills the prompt's placeholders with the item title and
                                        // then the list title, in that order. Each falls back to
                                        // an empty string when it is null.
                                        String.format(
                                            it,
                                            (items.firstOrNull()?.listItemtitle ?: ""),
                                            (listFromWhichToRemove?.title ?: "")
                                        )
                                    })
                            }
                        )
                    }
                }
            ) { }
        }
    }
}

@Composable
fun AddToListRowView(
    list: MyListBase,
    containsActivity: Boolean,
    modifier: Modifier,
) {
    // The row shows a preview square, then a title and count column that is weighted to take the
    // spare width, then an optional on-list label on the right. Taps come from the modifier passed
    // in by the caller.
    Row(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically) {

        // A list with zero items has nothing to preview, so the plus square is drawn in its place.
        if(list.count == 0) {
            AddToListSquarePlusView(width = 48.dp, height = 48.dp)
        } else {
            MyListSquare(
                list,
                width = 48f,
                height = 48f
            )
        }
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            Text(
                text = list.title,
                style = CompatUtils.primaryStyle(MaterialTheme.typography)
            )
            Text(
                text = list.totalLabel(),
                style = CompatUtils.secondaryStyle8(MaterialTheme.typography)
            )
        }
        // The remove label is only a visual cue. The caller's click handler decides whether a tap
        // removes or adds.
        if (containsActivity) {
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.lists_on_list),
                    color = colorResource(id = R.color.textLight),
                    style = CompatUtils.primaryStyle10(MaterialTheme.typography)
                )
                Text(
                    text = stringResource(id = R.string.lists_remove).uppercase(),
                    color = colorResource(id = R.color.accent),
                    style = CompatUtils.primaryStyle8(MaterialTheme.typography)
                )
            }
        }
    }
}

@Composable
fun AddToListCreateRowView(
        modifier: Modifier) {
    // Uses the same padding, spacing and 48 dp square as AddToListRowView, so both kinds of row
    // line up when stacked.
    Row(modifier = modifier
            .padding(horizontal= 24.dp)
            .padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically) {

        AddToListSquarePlusView(width = 48.dp, height = 48.dp)
        Text(text = stringResource(id = R.string.lists_create_new).uppercase(),
            color = colorResource(id = R.color.accent),
            modifier = Modifier
                .weight(1f),
            style = CompatUtils.primaryStyle11(MaterialTheme.typography))
    }
}

@Composable
fun AddToListSquarePlusView(width: Dp, height: Dp) {
    // clip and background come after the shadow modifier, so only the layers after it are cut to
    // the 4 dp rounded shape.
    Box(modifier = Modifier
        .size(
            width = width,
            height = height
        )
        .drawShadow(Color.Black, 0.3f, 4.dp, offsetX = 1.dp, offsetY = 1.dp)
        .clip(RoundedCornerShape(4.dp))
        .background(colorResource(id = R.color.accentMuted))) {
            // Color.Unspecified lets the text colour come from the style. The style is copied to
            // set a 36 sp size and a soft shadow offset 2 px downward.
            Text(text = "+",
                modifier = Modifier.align(Alignment.Center),
                color = Color.Unspecified,
                    style = CompatUtils.loraBoldStyle19(MaterialTheme.typography).copy(
                        fontSize = 36.sp,
                        shadow = Shadow(Color.Black.copy(alpha = 0.3f), Offset(0f, 2f), 2f)
                    ));
    }
}

@Composable
fun CreateListButtonView(
    onCreate: (MyList) -> Unit,
    content: @Composable (() -> Unit) -> Unit
) {
    // The launcher is registered during composition and remembered across recompositions. A null
    // result, such as a cancelled creation, is dropped, so onCreate only ever gets a real list.
    val launcher = rememberLauncherForActivityResult(contract = CreateListContract()) {
        it?.let { created ->
           onCreate(created)
        }
    }

    // The content slot receives a callback that starts the creation contract with no input, so the
    // caller decides how the button looks.
    content {
        launcher.launch(null)
    }
}
