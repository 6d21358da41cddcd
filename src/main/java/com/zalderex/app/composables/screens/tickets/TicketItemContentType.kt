package com.zalderex.app.composables.screens.tickets

// Именованный класс для contentType
// Тот же принцип что и TicketItemKey
private class TicketItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Same bounds rule: an index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
