package com.zalderex.app.model

/**
 * A reason for deleting the account, with the text and alternatives shown when it is chosen.
 */
class DeleteAccountOption : DeleteOptionOrOther {
    var id: String = ""
    var title: String = ""
    var subtitle: String? = null
    var content: String? = null
    var actions: List<ContentObject> = emptyList()

    /**
     * The alternatives that carry an action.
     */
    val validActions: List<ContentObject>
        get() = actions.filter { it.action.isNotEmpty() }

    val hasContent: Boolean
        get() = !content.isNullOrBlank()

    val hasActions: Boolean
        get() = validActions.isNotEmpty()

    override val deleteOptionId: String get() = id
    override val deleteOptionTitle: String get() = title
    override val deleteOptionSubtitle: String? get() = subtitle
}
