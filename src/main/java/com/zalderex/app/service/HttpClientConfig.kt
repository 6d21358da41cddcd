/*
 * Provides two shared OkHttp clients with the same timeouts: 10 seconds to connect, 30 seconds to
 * write and 720 - 30 = 690 seconds to read.
 */
package com.zalderex.app.service

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal object HttpClientConfig {
    val standardClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .readTimeout(720 - 30, TimeUnit.SECONDS)
        .build()

    /**
     * This client differs from standardClient only in its cookie jar, so cookies persist across
     * the calls made with it.
     */
    val instrumentedClient: OkHttpClient = OkHttpClient.Builder()
        .cookieJar(aa.ApiCookieJar())
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .readTimeout(720 - 30, TimeUnit.SECONDS)
        .build()
}
