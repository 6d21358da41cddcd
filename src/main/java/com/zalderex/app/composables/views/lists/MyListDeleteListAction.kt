/*
 * Click handler for confirming list deletion: it deletes the list only when the base is a MyList,
 * then hides the alert and navigates back.
 */
package com.zalderex.app.composables.views.lists

import androidx.compose.runtime.MutableState
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.model.MyList
import com.zalderex.app.model.MyListBase
import com.zalderex.app.service.MyListsManager

private class MyListDeleteListAction(
    private val base: MyListBase,
    private val nav: HFENav,
    private val listManager: MyListsManager,
    private val showDeleteListAlert: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        (base as? MyList)?.let(listManager::deleteList)
        showDeleteListAlert.value = false
        nav.navigateBack()
    }
}
