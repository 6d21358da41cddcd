package com.zalderex.app.composables.views.components.forms

/**
 * An item that can be shown in a list field.
 */
interface ListFieldSource {
    /**
     * The value is kept apart from the two titles, so the shown text can differ from it.
     */
    val listSelectedTitle: String
    val listValue: String
    val listTitle: String
}
