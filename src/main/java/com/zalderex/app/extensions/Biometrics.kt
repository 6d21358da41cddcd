/*
 * Gates an action behind a biometric prompt and resolves it to exactly one of two callbacks. Also
 * reports whether the device can authenticate with biometrics.
 */
package com.zalderex.app.extensions

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.dollywood.parkguide.R
import com.zalderex.app.service.UserService

fun FragmentActivity.authorizeWithBiometrics(
    userManager: UserService,
    title: String? = null,
    failIfSkipped: Boolean = false,
    forceAuth: Boolean = false,
    success: () -> Unit,
    failure: () -> Unit
) {
    // The prompt runs only when forced or biometrics are on. Otherwise the check is skipped and resolves to
    // success, or to failure when failIfSkipped is set.
    if (forceAuth) {
        // continue with evaluation
    } else if (userManager.biometricsEnabled) {
        // continue with evaluation
    } else if (failIfSkipped) {
        failure()
        return
    } else {
        success()
        return
    }
    // The main executor delivers the prompt callbacks on the main thread.
    val executor = ContextCompat.getMainExecutor(this)
    val prompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
        // Errors resolve to failure, and this includes the user pressing the negative (cancel)
        // button.
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            failure()
        }

        // A single unrecognised attempt calls neither callback, so the prompt stays open for
        // another try.
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            success()
        }
    })
    // The title falls back to a string resource. Weak biometrics are accepted, and the negative
    // button is required because device credentials are not among the allowed authenticators.
    val promptInfo = BiometricPrompt.PromptInfo.Builder()
        .setTitle(title ?: getString(R.string.biometric_reason))
        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
        .setNegativeButtonText(getString(R.string.generic_cancel))
        .build()
    prompt.authenticate(promptInfo)
}

/**
 * True only when the manager reports BIOMETRIC_SUCCESS; any other status, such as no enrolled
 * biometrics, gives false.
 */
val Context.supportsBiometricAuthentication: Boolean
    get() = BiometricManager.from(this).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
