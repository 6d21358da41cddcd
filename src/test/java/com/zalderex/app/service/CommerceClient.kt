package com.zalderex.app.service

import android.os.Looper
import com.zalderex.app.model.api.requestresponse.CreateUserAccountRequest
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import stubs.servers.StandInServers
import java.time.Duration

/**
 * The app's commerce client against the stand-in servers (StandInServers, which keep their state for the test
 * class's JVM): a test's rule that starts them, and starts each test signed out and without commerce sessions (the
 * app's objects outlive a test) with the billing service declining.
 */
class CommerceClient : ExternalResource() {
    val commerce get() = StandInServers.commerce

    override fun before() {
        StandInServers.start()
        SessionTokenCache.sessionTokens.clear()
        SessionTokenCache.pending.clear()
        SessionTokenCache.loaded = false
        UserManager.auth = null
        UserManager.account = null
        commerce.approvePayments = false
    }

    override fun after() {
        commerce.approvePayments = false
    }

    /** Creates an account through the app's sign-up call, which signs it in. */
    fun signUp(email: String, password: String = "Secret-123") {
        var result: ApiResult<Boolean, APIError>? = null
        UserManager.createAccount(CreateUserAccountRequest("Ada", "Lovelace", email, password, "8655551234", false)) { result = it }
        check(await { result } is ApiResult.ApiSuccess) { "sign-up failed: $result" }
    }

    companion object {
        /** Calls the endpoint as the app does and waits for its result. */
        fun <O> APIEndpoint<*, O>.result(): ApiResult<O?, APIError> {
            var result: ApiResult<O?, APIError>? = null
            call { result = it }
            return await { result }
        }

        /** Runs a suspending call of the app off the main thread, as its coroutines do, and waits for it. */
        fun <T> awaitSuspending(block: suspend () -> T): T {
            val job = CoroutineScope(Dispatchers.IO).async { block() }
            await { job.takeIf { it.isCompleted } }
            @OptIn(ExperimentalCoroutinesApi::class)
            return job.getCompleted()
        }

        /** Runs the main looper until [result] gives a value (at most 10 s), as the app's callbacks come back on it. */
        fun <T : Any> await(result: () -> T?): T {
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                result()?.let { return it }
                Thread.sleep(5)
            }
            throw AssertionError("no result within 10 s")
        }
    }
}
