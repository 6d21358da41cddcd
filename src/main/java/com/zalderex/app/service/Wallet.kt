/*
 * Posts a ticket as JSON to the passAndroid endpoint with the configured API key and returns the
 * response body as text.
 */
package com.zalderex.app.service

import android.graphics.Bitmap
import android.util.Base64
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.getLocalized
import com.zalderex.app.extensions.hfeApiMapper
import com.zalderex.app.model.api.Ticket
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import ru.gildor.coroutines.okhttp.await
import java.io.ByteArrayOutputStream

object Wallet {

    private val baseUrl: String = R.string.config_firebase_base_url.getLocalized()
    private val apiKey: String = R.string.config_firebase_api_key.getLocalized()

    @Throws(Exception::class)
    suspend fun addToGoogleWallet(ticket: Ticket, requestPhoto: Bitmap?): String? {
        val request: Request = Request.Builder()
            .url(baseUrl + "passAndroid")
            .addHeader("x-api-key", apiKey)
            .apply {
                // When a photo is given it is JPEG-encoded at quality 90 and stored in Base64 on
                // the ticket itself, so it goes into the JSON body and the caller's ticket keeps
                // passPhoto afterwards.
                requestPhoto?.let {
                    val baos = ByteArrayOutputStream()
                    requestPhoto.compress(Bitmap.CompressFormat.JPEG, 90, baos)
                    ticket.passPhoto =
                        Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
                }
            }
            .post(hfeApiMapper.writeValueAsString(ticket).toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()

        // await suspends until the call completes; the body text is returned whatever the status
        // code, and null when there is no body.
        return HttpClientConfig.instrumentedClient.newCall(request).await().body?.string()
    }

}
