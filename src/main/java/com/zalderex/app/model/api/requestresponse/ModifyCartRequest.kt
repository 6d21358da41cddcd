package com.zalderex.app.model.api.requestresponse

data class ModifyCartRequest(
    var items: List<ModifyCartRequestItem> = emptyList()
) {
    data class ModifyCartRequestItem(
        var itemId: String,
        var quantity: Int
    )

    companion object {
        /**
         * Sets the quantity of one cart item; 0 removes it.
         */
        fun singleItem(itemId: String, quantity: Int) = ModifyCartRequest(listOf(ModifyCartRequestItem(itemId, quantity)))
    }
}
