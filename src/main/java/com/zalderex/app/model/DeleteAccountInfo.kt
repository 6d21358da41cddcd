package com.zalderex.app.model

/**
 * The delete-account texts of the index: the reasons, the "other" entry and the confirmation.
 */
class DeleteAccountInfo {
    var optionsTitle: String? = null
    var options: List<DeleteAccountOption>? = null
    var otherOption: List<ContentObject>? = null
    var confirmation: List<ContentObject>? = null

    /**
     * The reasons followed by the "other" entry, when there is one.
     */
    val optionsWithOther: List<DeleteOptionOrOther>
        get() = options.orEmpty() + listOfNotNull(otherOption?.firstOrNull())
}
