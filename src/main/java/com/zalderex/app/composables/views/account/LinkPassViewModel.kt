/*
 * Holds the link-pass form state and starts the account API call that links a pass, handing the
 * result to LinkPassResultHandler, which reads user, info and these three state values.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.runtime.mutableStateOf
import android.content.Context
import androidx.lifecycle.ViewModel
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.model.api.requestresponse.LinkPassRequest
import com.zalderex.app.service.APIClient
import com.zalderex.app.service.Info
import com.zalderex.app.service.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * Hilt supplies UserManager and Info; the handler uses user to refresh tickets and info for the
 * contact URL.
 */
@HiltViewModel
class LinkPassViewModel @Inject constructor(val user: UserManager, val info: Info) : ViewModel() {
    val passNumber = mutableStateOf("")
    val passPin = mutableStateOf("")
    val loading = mutableStateOf(false)

    /**
     * Sends the pass number and the number kept in passPin to the account API; LinkPassResultHandler
     * handles the result.
     */
    fun linkPass(scope: CoroutineScope, nav: HFENav, context: Context) {
        // Set before the call; only the result handler sets it back to false.
        loading.value = true
        APIClient.Account.LinkPass(LinkPassRequest(passNumber = passNumber.value, passPin = passPin.value))
            .call(LinkPassResultHandler(this, scope, nav))
    }
}
