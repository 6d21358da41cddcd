package com.zalderex.app.composables.screens.tickets

// contentType по умолчанию для items в LazyColumn: null
private object NullContentType : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so every row shares one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
