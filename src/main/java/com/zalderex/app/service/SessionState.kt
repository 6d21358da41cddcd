package com.zalderex.app.service

import android.net.Uri

/** The session's pending state: the deep link an activity was opened with. */
typealias SessionState = Uri
