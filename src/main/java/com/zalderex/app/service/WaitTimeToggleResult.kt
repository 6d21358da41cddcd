/*
 * Outcome of toggleAlert: whether the alert was added or removed.
 */
package com.zalderex.app.service

enum class WaitTimeToggleResult {
    Added, Removed
}
