/*
 * Lets a registered launcher open a given activity class with no input; its callback gets true
 * only for RESULT_OK, so a cancel or any other code gives false.
 */
package com.zalderex.app.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Starts the activity and reports whether it finished with RESULT_OK.
 */
class SuccessResultContract(private val activityClass: Class<out Activity>) : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(context: Context, input: Unit): Intent = Intent(context, activityClass)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
