package com.zalderex.app.composables.views.account

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zalderex.app.service.UserManager

class SignUpViewModel(val user: UserManager) : ViewModel() {
    val firstName = mutableStateOf("")
    val lastName = mutableStateOf("")
    val email = mutableStateOf("")
    val password = mutableStateOf("")
    val confirmPassword = mutableStateOf("")
    val isPasswordVisible = mutableStateOf(false)
    val isConfirmPasswordVisible = mutableStateOf(false)

    fun getConfirmPassword(): String {
        return confirmPassword.value
    }

    /**
     * Cleared by SignUpCallback before it handles either result, so failure and success both end
     * loading.
     */
    val isLoading = mutableStateOf(false)

}
