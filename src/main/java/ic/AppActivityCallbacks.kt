package ic

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zalderex.app.activities.BaseActivity
import com.zalderex.app.activities.OnboardingActivity
import com.zalderex.app.activities.SplashActivity
import com.zalderex.app.service.ServiceLocator

/**
 * The app's activity lifecycle callback: hands each [BaseActivity] the shared Info and
 * PositionManager as it is created, and asks for location updates whenever an activity resumes: not the
 * splash, which finishes as soon as the content has loaded (a prompt from it would lose its answer), nor the
 * onboarding, which asks on its own location page.
 */
class AppActivityCallbacks(private val app: Application) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is BaseActivity) {
            val services = ServiceLocator.sessionService
            activity.info = services.info
            activity.positionManager = services.position
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is SplashActivity || activity is OnboardingActivity) return
        ServiceLocator.sessionService.position.requestLocationUpdates(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
