package androidx.camera.camera2.internal

import android.view.ViewConfiguration
import androidx.activity.result.ActivityResultCallback
import androidx.core.util.Supplier
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.zalderex.app.activities.OnboardingActivity
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsNotificationPermissionStatus
import com.zalderex.app.service.AnalyticsTracker

/**
 * Holds one value whose type depends on the method called: a ViewConfiguration for get, a
 * TaskCompletionSource for then, and an OnboardingActivity for onActivityResult. A call whose cast
 * does not match a throws ClassCastException, so each instance serves one role.
 */
class m2_2(@JvmField val a: Any?) :
    Supplier<Int>, Continuation<Any?, Any?>, ActivityResultCallback<Boolean> {

    override fun get(): Int =
        (a as ViewConfiguration).scaledMinimumFlingVelocity

    override fun then(task: Task<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val holder = a as TaskCompletionSource<Any?>
        // Copies the task's outcome into holder. A failed task with a null exception sets nothing,
        // so holder stays incomplete.
        if (task.isSuccessful) {
            holder.setResult(task.result)
        } else {
            val error = task.exception
            if (error != null) holder.setException(error)
        }
        return null
    }

    override fun onActivityResult(result: Boolean) {
        val activity = a as OnboardingActivity
        // The event is tracked before the callback runs. The callback is optional, and a missing
        // one is skipped.
        AnalyticsTracker.trackEvent(
            AnalyticsEvent.NotificationPermissions(
                if (result) AnalyticsNotificationPermissionStatus.Granted
                else AnalyticsNotificationPermissionStatus.Denied
            )
        )
        activity.onNotificationPermissionResult?.invoke()
    }
}
