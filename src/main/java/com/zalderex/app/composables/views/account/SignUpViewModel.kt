/*
 * Holds the sign-up form as Compose state and submits it. signUp sets isLoading, builds a
 * CreateUserAccountRequest from the current field values and passes it to
 * UserManager.createAccount together with a SignUpCallback wrapping this view model. That callback
 * later clears isLoading and handles the error sheet or navigation. UserManager is supplied
 * through Hilt injection.
 */
package com.zalderex.app.composables.views.account

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.model.api.requestresponse.CreateUserAccountRequest
import com.zalderex.app.service.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

@HiltViewModel
class SignUpViewModel @Inject constructor(val user: UserManager) : ViewModel() {
    val firstName = mutableStateOf("")
    val lastName = mutableStateOf("")
    val phoneNumber = mutableStateOf("")
    val email = mutableStateOf("")
    /**
     * Delegated with by, so it reads and writes as a plain String, unlike the other fields, which
     * are accessed through value.
     */
    var password by mutableStateOf("")
    val confirmPassword = mutableStateOf("")
    val isPasswordVisible = mutableStateOf(false)
    val isConfirmPasswordVisible = mutableStateOf(false)
    val acceptsMarketing = mutableStateOf(false)
    val acceptsTerms = mutableStateOf(false)

    fun getConfirmPassword(): String {
        return confirmPassword.value
    }

    val isLoading = mutableStateOf(false)

    /**
     * Sends the form to the account API; SignUpCallback handles the result.
     */
    fun signUp(scope: CoroutineScope, nav: HFENav, context: Context) {
        // Set before the request goes out; only SignUpCallback sets it back to false.
        isLoading.value = true
        user.createAccount(
            CreateUserAccountRequest(
                firstName = firstName.value,
                lastName = lastName.value,
                emailAddress = email.value,
                password = password,
                phoneNumber = phoneNumber.value,
                acceptsMarketing = acceptsMarketing.value,
            ),
            SignUpCallback(this, nav, scope, context),
        )
    }
}
