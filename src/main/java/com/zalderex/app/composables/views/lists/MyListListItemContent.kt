/*
 * Renders one row of a lazy list of a list's items. MyListListItemContent looks up the item at the
 * given index and passes it to MyListItemView, along with the current editing flag and shared UI
 * services. MyListItemView builds a MyListPOICard with delete, toggle and click callbacks.
 * Deletion and completion only change data when the base is a MyList; other MyListBase kinds still
 * get a card, but without those effects.
 */
package com.zalderex.app.composables.views.lists

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.views.shared.showSnackbar
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularT
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.MyList
import com.zalderex.app.model.MyListBase
import com.zalderex.app.model.MyListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class MyListListItemContent(
    private val items: List<Any?>,
    private val list: MyListBase,
    private val isEditing: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val toasts: SnackbarHostState,
    private val context: Context,
    private val nav: HFENav,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(it: LazyItemScope, index: Int) {
        // The cast assumes every entry of items is a MyListItem. Reading isEditing.value here
        // makes the row recompose when editing mode changes.
        it.MyListItemView(items[index] as MyListItem, list, isEditing.value, scope, toasts, context, nav)
    }
}

@Composable
fun LazyItemScope.MyListItemView(
    item: MyListItem,
    list: MyListBase,
    isEditing: Boolean,
    scope: CoroutineScope,
    toasts: SnackbarHostState,
    context: Context,
    nav: HFENav,
) {
        // A null myList means the card receives false for both the list flag and the completion
        // flag.
        val myList = list as? MyList
        run {
            MyListPOICard(
                item,
                myList != null,
                myList?.isComplete(item) == true,
                isEditing,
                {
                    myList?.deleteItem(item)
                    scope.launch {
                        toasts.showSnackbar(
                            FontAwesomeRegularT.Icon.trashCan,
                            context.getString(R.string.lists_toast_deleted),
                        )
                    }
                },
                {
                    // The completed snackbar appears only when toggleItem returns true; a false
                    // result or a null myList shows nothing.
                    if (myList?.toggleItem(item) == true) scope.launch {
                        toasts.showSnackbar(
                            FontAwesomeRegularC.Icon.check,
                            context.getString(R.string.lists_toast_completed),
                        )
                    }
                },
                Modifier.clickable {
                    (item as? HFEActivity)?.let {
                        nav.navigateToActivityDetails(it, null)
                    }
                    (item as? MediaItem)?.let {
                        nav.navigateToMediaItemDetails(it, false, null)
                    }
                },
            )
        }
    }
