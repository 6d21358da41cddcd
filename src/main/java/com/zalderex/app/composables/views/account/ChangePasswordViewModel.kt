/*
 * Holds the change-password form as Compose state: three password fields that start empty, plus a
 * loading flag that the result handler resets. The injected user manager and info are not kept as
 * properties.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zalderex.app.service.Info
import com.zalderex.app.service.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(user: UserManager, info: Info) : ViewModel() {
    /**
     * Runs on the main thread, and uncaught failures in its coroutines go to the logger.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + UncaughtExceptionLogger())

    val currentPassword = mutableStateOf("")
    val newPassword = mutableStateOf("")
    val confirmPassword = mutableStateOf("")
    val isLoading: MutableState<Boolean> = mutableStateOf(false)

    fun newPasswordText(): String = newPassword.value
}
