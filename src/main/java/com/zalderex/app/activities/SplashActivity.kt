/*
 * Shows the Compose splash screen and waits for info to report success. Once it has, the activity
 * routes on the stored onboarding flag: completed users go to MainActivity with the launching
 * intent's data and action, and everyone else goes to OnboardingActivity with a fade transition.
 */
package com.zalderex.app.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import com.dollywood.parkguide.R
import com.zalderex.app.service.Contexts
import com.zalderex.app.service.Preferences
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint(PositionAwareActivity::class)
class SplashActivity : Hilt_SplashActivity() {
    @Inject
    lateinit var preferences: Preferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Contexts {
                val succeeded = info.isSucceeded()
                // Keyed on succeeded, so the effect runs again when the flag changes: navigation
                // fires on the false-to-true change, or at once if loading already succeeded on
                // first composition.
                LaunchedEffect(succeeded) {
                    if(succeeded) {
                        val data: Uri? = this@SplashActivity.intent.data
                        val action: String? = this@SplashActivity.intent.action
                        // Reads the flag's current value when the effect runs; later changes to it
                        // do not trigger navigation again.
                        if(preferences.onboardingComplete.value) {
                            this@SplashActivity.run {
                                val intent = Intent(this, MainActivity::class.java).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    // Copied only when present, so a URI or action that launched
                                    // the splash still reaches MainActivity, and a plain launch
                                    // stays plain.
                                    if(data != null) this.data = data
                                    if(action != null) this.action = action
                                }
                                startActivity(intent)
                            }
                        } else {
                            // Inside LaunchedEffect, this is the coroutine scope, so the activity
                            // is named explicitly; startActivity and overridePendingTransition
                            // still resolve to SplashActivity.
                            this.run {
                                val intent = Intent(this@SplashActivity, OnboardingActivity::class.java).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                }
                                startActivity(intent)
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                            }
                        }
                    }
                }

                SplashScreen()
            }
        }
    }
}
