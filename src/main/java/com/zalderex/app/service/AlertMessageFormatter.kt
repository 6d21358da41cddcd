/*
 * Fills an alert message's {title} and {interval} placeholders; a null name becomes empty text.
 */
package com.zalderex.app.service

import com.zalderex.app.model.WaitTimeAlert

object AlertMessageFormatter: (WaitTimeAlert) -> CharSequence {
    override fun invoke(alert: WaitTimeAlert): CharSequence {
        return alert.message.replace("{title}", alert.name ?: "").replace("{interval}", alert.alertValue.toString())
    }
}
