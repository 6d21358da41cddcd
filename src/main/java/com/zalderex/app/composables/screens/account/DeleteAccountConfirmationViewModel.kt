/*
 * Holds the delete screen's UI state as Compose state so the composable recomposes when callbacks
 * change it. The view reads and writes loading and deleteSucceeded directly. Errors go through the
 * ApiErrorHolder property, and logout goes through userManager; info and commerce are accepted but
 * not kept.
 */
package com.zalderex.app.composables.screens.account

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.zalderex.app.composables.views.components.ApiErrorHolder
import com.zalderex.app.service.APIError
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.UserManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DeleteAccountConfirmationViewModel @Inject constructor(info: Info, user: UserManager, commerce: CommerceManager) : ViewModel(), ApiErrorHolder {
    val userManager: UserManager = user

    val loading = mutableStateOf(false)
    val deleteSucceeded = mutableStateOf(false)

    private val errorState = mutableStateOf<APIError?>(null)
    /**
     * Backed by errorState, so reads from composition are tracked and an assignment triggers
     * recomposition.
     */
    override var error: APIError?
        get() = errorState.value
        set(value) {
            errorState.value = value
        }
}
