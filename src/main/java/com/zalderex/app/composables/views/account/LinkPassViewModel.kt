package com.zalderex.app.composables.views.account

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zalderex.app.service.Info
import com.zalderex.app.service.UserManager

class LinkPassViewModel(val user: UserManager, val info: Info) : ViewModel() {
    val passNumber = mutableStateOf("")
    val passPin = mutableStateOf("")
    /**
     * Set back to false by LinkPassResultHandler on every result, success or failure.
     */
    val loading = mutableStateOf(false)
}
