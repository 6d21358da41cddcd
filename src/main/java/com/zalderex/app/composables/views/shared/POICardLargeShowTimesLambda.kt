package com.zalderex.app.composables.views.shared

import com.zalderex.app.extensions.timeWithAmPm
import java.time.ZonedDateTime

/**
 * Stateless formatter turning each ZonedDateTime into its timeWithAmPm text, usable wherever a
 * (ZonedDateTime) -> CharSequence is expected.
 */
internal object POICardLargeShowTimesLambda : (ZonedDateTime) -> CharSequence {
    override fun invoke(it: ZonedDateTime): CharSequence {
        return it.timeWithAmPm
    }
}
