// Stand-in for com.google.android.gms:play-services-pay (not served; its client is Google Play services, a host program this machine lacks): the members the app calls.
package com.google.android.gms.pay

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Collections

/** Entry point of the Pay API: hands out the client. */
object Pay {
    @JvmStatic
    fun getClient(context: Context): PayClient = StandInPayClient
}

/** The Pay client with the members the app calls. */
interface PayClient {
    /** What availability is asked for. */
    object RequestType {
        const val SAVE_PASSES = 2
    }

    /** Resolves to one of [PayApiAvailabilityStatus]. */
    fun getPayApiAvailabilityStatus(requestType: Int): Task<Int>

    /** Saves the passes described by a signed JWT. */
    fun savePassesJwt(jwt: String, activity: Activity, requestCode: Int)
}

/** The availability status value the app reads. */
object PayApiAvailabilityStatus {
    const val AVAILABLE = 0
}

/** Reports the Wallet API available and keeps every pass JWT it is handed, in the order received. */
object StandInPayClient : PayClient {
    private val saved: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** The passes handed to savePassesJwt so far. */
    val savedPasses: List<String> get() = saved.toList()

    override fun getPayApiAvailabilityStatus(requestType: Int): Task<Int> =
        Tasks.forResult(PayApiAvailabilityStatus.AVAILABLE)

    override fun savePassesJwt(jwt: String, activity: Activity, requestCode: Int) {
        saved.add(jwt)
    }
}
