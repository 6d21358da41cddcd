/*
 * Holds a policy article's title, description and icon name, exposing the description as Spanned
 * text and resolving the icon name to a Font Awesome icon.
 */
package com.zalderex.app.model

import android.text.Spanned
import android.text.SpannedString
import com.zalderex.app.extensions.spannedWithoutLinks
import com.zalderex.app.forks.fontawesome.FontAwesomeIconResolver
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.mikepenz.iconics.typeface.IIcon

class LooseArticlePolicy {
    var id: String = ""
    var title: String = ""
    var description: String? = ""
    var icon: String? = ""

    /**
     * A null description yields an empty SpannedString.
     */
    val body: Spanned get() { return description?.spannedWithoutLinks ?: SpannedString("") }
    val faTitle: IIcon get() {
        return if(icon != null) {
            // A name the resolver does not recognize falls back to circleInfo, the same icon used
            // for a null name.
            FontAwesomeIconResolver.resolveIcon(icon!!) ?: FontAwesomeRegularC.Icon.circleInfo
        } else {
            FontAwesomeRegularC.Icon.circleInfo
        }
    }
}
