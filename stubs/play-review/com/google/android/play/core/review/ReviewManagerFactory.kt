// Stand-in for the factory of com.google.android.play:review, whose in-app review flow is a service of the Play Store
// app, a host program these machines lack (the real factory's manager fails every request: "Play Store app is either
// not installed or not the official version"). It hands out the library's own FakeReviewManager, which answers a
// request with a review info and completes the flow without showing anything, and it keeps the flows launched. The
// rest of the library is the real one; this class comes before the library's class of the same name on the class
// path, as the app's classes come before the libraries'.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.testing.FakeReviewManager

object ReviewManagerFactory {
    /** The review flows launched, in order (the review infos handed in). */
    val launched = mutableListOf<ReviewInfo>()

    @JvmStatic
    fun create(context: Context): ReviewManager = FakeReviewManager(context).let { fake ->
        object : ReviewManager by fake {
            override fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void> =
                fake.launchReviewFlow(activity, info).addOnSuccessListener { launched += info }
        }
    }
}
