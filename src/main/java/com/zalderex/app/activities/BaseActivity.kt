/*
 * Keeps every screen except SplashActivity behind a logged session, passes deep-link data from
 * intents to SessionStateHolder, and ties Info's syncing and timer to the activity lifecycle.
 * onCreate either redirects to SplashActivity or replays the launch intent through onNewIntent.
 * onNewIntent, onResume and onStop are final, so subclasses keep this behaviour.
 */
package com.zalderex.app.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.camera2.internal.CallbackDispatcher
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager
import com.zalderex.app.service.SessionStateHolder

abstract class BaseActivity : FragmentActivity() {

    lateinit var positionManager: PositionManager
    /**
     * If info has not been assigned when onCreate runs, reading it throws inside the try below,
     * and that counts as a failed check.
     */
    lateinit var info: Info

    // The location permission prompt that PositionManager launches; the answer goes back to the
    // activity's PositionManager (CallbackDispatcher: every concrete BaseActivity is a
    // PositionAwareActivity).
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), CallbackDispatcher(this, 0))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        // An exception from info.isSucceeded() is reported to Crashlytics and counts as no logged
        // session, so the user is sent back to SplashActivity.
        val loggedSessionIntent =
            try {
                info.isSucceeded()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                false
            }
        // SplashActivity is exempt from the check, so it is never redirected to itself.
        if (this !is SplashActivity && !loggedSessionIntent) {
            val intent = Intent(this, SplashActivity::class.java)
            // CLEAR_TASK with NEW_TASK drops every activity in the current task, so SplashActivity
            // starts a fresh task. The action and data are copied so that a deep link still
            // reaches it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            getIntent()?.action?.let { intent.action = it }
            getIntent()?.data?.let { intent.data = it }
            finish()
            startActivity(intent)
        } else {
            // Replays the launch intent through onNewIntent, so data from the first launch reaches
            // SessionStateHolder just as data from later intents does.
            if (getIntent() != null) onNewIntent(getIntent())
        }
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent.data
        // Intents without data leave the current session state unchanged.
        intent.data?.also {
            SessionStateHolder.sessionState.value = it
        }
    }

    final override fun onResume() {
        super.onResume()
        info.syncAll()
    }


    final override fun onStop() {
        super.onStop()
        // After cancel, info.timer stays null until something assigns a new timer.
        val timer = info.timer
        timer?.cancel()
        info.timer = null
    }
}
