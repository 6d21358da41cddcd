package com.zalderex.app.model

import com.mikepenz.iconics.typeface.IIcon
import com.zalderex.app.forks.fontawesome.FontAwesomeIconResolver
import com.zalderex.app.themes.POITheme

/**
 * One content entry of the CMS: a header, card, callout, link or photo. Every field is optional in
 * the JSON; the constructor's named arguments seed the same fields for code-built entries.
 */
class ContentObject(
    var id: String = "",
    var title: String? = null,
    var subtitle: String? = null,
    var header: String? = null,
    var description: String? = null,
    var body: String? = null,
    var cta: String? = null,
    var icon: String? = null,
    var image: String? = null,
    var imageUrl: String? = null,
    var buttonText: String? = null,
    var action: List<Action> = emptyList(),
    var video: List<Action> = emptyList(),
    var content: List<Action> = emptyList(),
    var properties: List<String> = emptyList(),
    var theme: String? = null,
    override var filter: List<ContentFilter>? = null,
) : Filterable, DeleteOptionOrOther {

    override val deleteOptionId: String get() = id
    override val deleteOptionTitle: String get() = title ?: ""
    override val deleteOptionSubtitle: String? get() = subtitle

    val poiTheme: POITheme?
        get() = theme?.let { POITheme.fromRawValue(it) }

    val faIcon: IIcon?
        get() = FontAwesomeIconResolver.resolveIcon(icon)

    /**
     * The link to an audio file, taken from the first Audio action.
     */
    val audioPlayerUrl: String?
        get() = (content + action).firstOrNull { it.actionType == Action.ActionType.Audio }?.actionTargetUrl

    /**
     * A link entry needs an action to go somewhere.
     */
    fun isValidLink(): Boolean = action.firstOrNull()?.actionType != null

    companion object {
        /**
         * A header entry built in code. titleText/text, bodyText/description, iconId/mediaSet and
         * actionTitle/ctaTitle/linkTitle are the other names callers give the same fields.
         */
        fun forHeader(
            id: String = "",
            title: String? = null,
            subtitle: String? = null,
            body: String? = null,
            cta: String? = null,
            icon: String? = null,
            action: Action? = null,
            imageUrl: String? = null,
            content: List<Action>? = null,
            iconId: String? = null,
            titleText: String? = null,
            text: String? = null,
            bodyText: String? = null,
            description: String? = null,
            mediaSet: String? = null,
            actionTitle: String? = null,
            ctaTitle: String? = null,
            linkTitle: String? = null,
        ): ContentObject = ContentObject(
            id = id,
            title = title ?: titleText ?: text,
            subtitle = subtitle,
            body = body ?: bodyText ?: description,
            description = description,
            cta = cta ?: actionTitle ?: ctaTitle ?: linkTitle,
            icon = icon ?: iconId ?: mediaSet,
            imageUrl = imageUrl,
            image = imageUrl,
            action = listOfNotNull(action),
            content = content ?: emptyList(),
        )
    }
}
