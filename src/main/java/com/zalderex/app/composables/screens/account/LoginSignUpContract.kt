/*
 * Launches LoginSignUpActivity as an activity-result contract. The requested screen goes in as the
 * "whereToStart" extra, and the result reports whether a login or sign-up happened.
 */
package com.zalderex.app.composables.screens.account

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.zalderex.app.activities.LoginSignUpActivity

import androidx.activity.result.contract.ActivityResultContract

class LoginSignUpContract : ActivityResultContract<LoginSignUpScreen, Boolean>() {
    override fun createIntent(context: Context, input: LoginSignUpScreen): Intent {
        val intent = Intent(context, LoginSignUpActivity::class.java)
        intent.putExtra("whereToStart", input)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Returns false for a cancelled result, a null intent, or a missing "didLoginOrSignUp"
        // extra.
        return (resultCode == Activity.RESULT_OK && intent != null && intent.getBooleanExtra("didLoginOrSignUp", false))
    }
}
