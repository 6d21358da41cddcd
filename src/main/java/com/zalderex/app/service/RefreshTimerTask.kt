/*
 * A TimerTask that calls launchSync on its target each time it runs.
 */
package com.zalderex.app.service

import java.util.TimerTask

internal class RefreshTimerTask(val target: Info) : TimerTask() {
    override fun run() {
        target.launchSync()
    }
}
