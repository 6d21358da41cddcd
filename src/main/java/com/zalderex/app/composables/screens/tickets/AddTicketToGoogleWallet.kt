/*
 * Saves a ticket to Google Wallet. Wallet builds the value from the ticket and optional photo, and
 * the Pay client then opens the save flow. Caller-owned state flags track loading and show errors.
 */
package com.zalderex.app.composables.screens.tickets

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

import com.google.android.gms.pay.Pay

import com.zalderex.app.extensions.getActivity
import com.zalderex.app.model.api.Ticket
import com.zalderex.app.service.Wallet

internal suspend fun addTicketToGoogleWallet(
    ticket: Ticket,
    seasonPassPhoto: Bitmap?,
    loadingWallet: MutableState<Boolean>,
    context: Context,
    showError: MutableState<Boolean>
) {
    val tempFile = Wallet.addToGoogleWallet(ticket, seasonPassPhoto)
    loadingWallet.value = false
    val successOpening = tempFile?.let { uri ->
        context.getActivity()?.let { activity ->
            Pay.getClient(activity).savePassesJwt(uri, activity, 7295)
        }
    }
    // Null means either no value was built or no activity was found from the context.
    if (successOpening == null) {
        showError.value = true
    }
}
