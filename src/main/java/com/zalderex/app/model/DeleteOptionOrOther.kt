package com.zalderex.app.model

/**
 * A row of the delete-account reasons list: one of the given options, or the free-text "other".
 */
interface DeleteOptionOrOther {
    val deleteOptionId: String
    val deleteOptionTitle: String
    val deleteOptionSubtitle: String?
}
