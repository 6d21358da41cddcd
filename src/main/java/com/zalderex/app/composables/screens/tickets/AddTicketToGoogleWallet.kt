package com.zalderex.app.composables.screens.tickets

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

import b8.b_2
import b8.p0_2
import b8.x1_2

import com.zalderex.app.extensions.getActivity
import com.zalderex.app.model.api.Ticket
import com.zalderex.app.service.Wallet

import d7.d_2

import e7.o_2

import t7.i_2
import t7.m_2

private suspend fun addTicketToGoogleWallet(
    ticket: Ticket,
    seasonPassPhoto: Bitmap,
    loadingWallet: MutableState<Boolean>,
    context: Context,
    showError: MutableState<Boolean>
) {
    val tempFile = Wallet.addToGoogleWallet(ticket, seasonPassPhoto)
    // Loading is cleared before the result is checked, so it also ends when no file comes back.
    loadingWallet.value = false
    val successOpening = tempFile?.let { uri ->
        context.getActivity()?.let { activity ->
            val client: com.google.android.gms.common.api.b_2 = t7.k_2(context)
            val request = p0_2(0)
            request.b = uri
            val listener = m_2(activity)
            val callBuilder = o_2.a_2<Any?, Any?>()
            callBuilder.a = androidx.appcompat.widget.m_2(request, listener)
            callBuilder.c = arrayOf<d_2>(x1_2.C)
            callBuilder.b = false
            callBuilder.d = 7295
            client.d(0, callBuilder.a()).p(i_2(listener))
        }
    }
    // Null covers a missing URI and a context without an activity; both show the error.
    if (successOpening == null) {
        showError.value = true
    }
}
