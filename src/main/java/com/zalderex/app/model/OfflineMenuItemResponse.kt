package com.zalderex.app.model

/**
 * The content API's menu items response.
 */
class OfflineMenuItemResponse {
    var items: List<OfflineMenuItem> = emptyList()

    fun getMenuGlobalItems(): List<OfflineMenuItem> = items
}
