package com.zalderex.app.composables.screens.lists

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.zalderex.app.activities.CreateOrRenameListActivity
import com.zalderex.app.model.MyList
import com.zalderex.app.service.MyListsManager

/**
 * Opens the list editor: a null input creates a new list, a list id renames that list. The result
 * is the created or renamed list, or null when the editor was cancelled.
 */
open class CreateListContract : ActivityResultContract<String?, MyList?>() {
    override fun createIntent(context: Context, input: String?): Intent =
        Intent(context, CreateOrRenameListActivity::class.java).apply {
            input?.let { putExtra("listId", it) }
        }

    override fun parseResult(resultCode: Int, intent: Intent?): MyList? {
        if (resultCode != Activity.RESULT_OK) return null
        val id = intent?.getStringExtra("createdOrRenamed") ?: return null
        return MyListsManager.allLists.firstOrNull { it.id == id }
    }
}

class RenameListContract : CreateListContract()
