/*
 * Process-wide Compose state for the current session, starting as null.
 */
package com.zalderex.app.service

import androidx.compose.runtime.mutableStateOf

object SessionStateHolder {
    val sessionState = mutableStateOf<SessionState?>(null)
}
