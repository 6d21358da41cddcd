/*
 * Holds a link's id and code, with an optional list of actions.
 */
package com.zalderex.app.model

data class AppLink(
    val id: String,
    val code: String,
    val action: List<Action>?
)
