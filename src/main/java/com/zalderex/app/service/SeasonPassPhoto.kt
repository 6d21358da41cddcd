/*
 * Downloads a season pass photo with the instrumented HTTP client and decodes it into a bitmap,
 * returning one shared failure whenever no bitmap is produced.
 */
package com.zalderex.app.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zalderex.app.service.ApiResult.ApiFailure
import com.zalderex.app.service.ApiResult.ApiSuccess
import com.zalderex.app.utils.Errors
import ru.gildor.coroutines.okhttp.await

/**
 * Fetches the season pass photo for the given id.
 */
suspend fun seasonPassPhoto(photoId: String): ApiResult<Bitmap, APIErrorSystem> {
    val endpoint = APIClient.Images.SeasonPassPhoto(photoId)
    val response = HttpClientConfig.instrumentedClient.newCall(endpoint.buildRequest()).await()
    response.use {
        if (response.isSuccessful) {
            // A missing body or undecodable stream falls through to the failure; returning inside
            // use still closes the response.
            response.body?.let { body ->
                BitmapFactory.decodeStream(body.source().inputStream())?.let { bitmap ->
                    return ApiSuccess(bitmap)
                }
            }
        }
    }

    return ApiFailure(APIErrorSystem(Errors.API.FailedToGetSeasonPassPhoto))
}
