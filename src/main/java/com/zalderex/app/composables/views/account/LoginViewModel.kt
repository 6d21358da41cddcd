/*
 * Holds the login form's email, password and loading flag as Compose state, and exposes the
 * Hilt-injected UserManager for the view to call.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zalderex.app.service.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(
    val userManager: UserManager,
): ViewModel() {
    val email = mutableStateOf("")
    val password = mutableStateOf("")
    val loading = mutableStateOf(false)
}
