/*
 * Checks an item against its content filters; only the first filter is consulted, and a null or
 * empty filter list always passes.
 */
package com.zalderex.app.model

import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager
import com.zalderex.app.service.UserService

interface Filterable {
    val filter: List<ContentFilter>?

    fun meetsFilterCriteria(info: Info, position: PositionManager, user: UserService): Boolean {
        filter?.firstOrNull()?.let {
            return it.meetsFilterCriteria(info, position, user)
        }
        return true
    }
}
