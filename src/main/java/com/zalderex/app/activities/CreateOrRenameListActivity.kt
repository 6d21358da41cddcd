/*
 * Hosts the add-or-rename list screen: if the intent's "listId" extra matches a list in the
 * injected MyListsManager, that list is passed in, otherwise null.
 */
package com.zalderex.app.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import com.zalderex.app.composables.screens.lists.AddOrRenameListView
import com.zalderex.app.service.Contexts
import com.zalderex.app.service.MyListsManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(FragmentActivity::class)
class CreateOrRenameListActivity : Hilt_CreateOrRenameListActivity() {

    @Inject
    lateinit var listManager: MyListsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Contexts {
                // A missing intent, a missing extra or an unmatched id all give null; find takes
                // the first list with that id.
                AddOrRenameListView(intent?.getStringExtra("listId")?.let { listId ->
                    listManager.allLists.find { it.id == listId }
                })
            }
        }
    }
}
