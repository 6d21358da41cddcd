// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): Google's crash-report backend is a
// host these machines lack, and the real SDK needs the project's Firebase configuration and the network. Recorded
// exceptions are written to the log (tag FirebaseCrashlytics) and kept for the process.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    /** The exceptions recorded so far. */
    val recorded = mutableListOf<Throwable>()

    fun recordException(throwable: Throwable) {
        recorded += throwable
        Log.w("FirebaseCrashlytics", "non-fatal exception recorded", throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
