/*
 * Holds the Compose state for a card-entry form and turns its fields into an add-card request. The
 * screen writes the text fields and sets cardFormValid, then calls saveCard from a coroutine.
 * isSaving is true while the request runs, and afterwards either savedCard or saveError carries
 * the outcome.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.zalderex.app.extensions.getAsInt
import com.zalderex.app.model.api.freedompay.FreedomPayAddCard
import com.zalderex.app.model.api.freedompay.FreedomPayCard
import com.zalderex.app.model.api.freedompay.FreedomPayCardBillingAddress
import com.zalderex.app.service.APIError
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.FreedomPayAPIClient
import com.zalderex.app.service.Info
import com.zalderex.app.service.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AddCardViewModel @Inject constructor(
    info: Info,
    user: UserManager,
    commerce: CommerceManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {


    /**
     * Read from the "type" navigation argument; checkNotNull throws IllegalStateException when
     * fromId returns null, so the view model cannot be created without a recognised session type.
     */
    val sessionType = checkNotNull(APISessionType.fromId(savedStateHandle["type"]))

    val isSaving = mutableStateOf(false)
    val securityCode = mutableStateOf("")
    val streetAddress = mutableStateOf("")
    val postalCode = mutableStateOf("")
    val cardNumber = mutableStateOf("")
    val expiryDate = mutableStateOf("")
    val nameOnCard = mutableStateOf("")
    val cardFormValid = mutableStateOf(false)
    /**
     * Readiness follows only cardFormValid; the individual text fields are not checked here.
     */
    val isReadyToSave = derivedStateOf {
        cardFormValid.value
    }
    val saveError = mutableStateOf<APIError?>(null)
    val savedCard = mutableStateOf<FreedomPayCard?>(null)

    val isLoading = mutableStateOf(false)


    suspend fun saveCard() {
        isSaving.value = true
        // A previous failure is cleared so the screen does not show a stale error during the new
        // attempt.
        saveError.value = null
        // Expiry is entered as MM/YY.
        val expiryParts = expiryDate.value.split('/')
        // Example: "07/26" gives month 7 and year 2026. With no '/', the whole string is both the
        // first and the last part. A part for which getAsInt yields null becomes 0, so the year
        // falls back to 2000.
        val expiryMonth: Int = expiryParts.firstOrNull()?.getAsInt() ?: 0
        val expiryYear: Int = (expiryParts.lastOrNull()?.getAsInt() ?: 0) + 2000
        val request = FreedomPayAddCard(
            cardNumber.value,
            billingAddress = FreedomPayCardBillingAddress(
                addressLine1 = streetAddress.value,
                postalCode = postalCode.value
            ),
            nameOnCard = nameOnCard.value,
            expirationYear = expiryYear,
            expirationMonth = expiryMonth,
            securityCode = securityCode.value
        )
        val res = FreedomPayAPIClient.addCard(sessionType, request)
        // Exactly one of savedCard or saveError is written, depending on the result branch.
        when (res) {
            is ApiResult.ApiSuccess -> {
                savedCard.value = res.value
            }

            is ApiResult.ApiFailure -> {
                saveError.value = res.failure
            }
        }
        isSaving.value = false
    }
}
