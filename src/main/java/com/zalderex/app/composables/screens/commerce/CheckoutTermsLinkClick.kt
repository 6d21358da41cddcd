/*
 * Click handler for the terms text. It takes the clicked character offset, looks for "terms" and
 * "privacy" string annotations that cover it, and navigates to the matching page.
 */
package com.zalderex.app.composables.screens.commerce

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.service.Info
import kotlinx.coroutines.CoroutineScope

internal class CheckoutTermsLinkClick(
    private val termsText: AnnotatedString,
    private val nav: HFENav,
    private val scope: CoroutineScope,
    private val context: Context,
    private val info: Info,
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        // The range is offset to offset, so only annotations that span the clicked character
        // match. If none match, firstOrNull gives null and nothing happens.
        termsText.getStringAnnotations(
            "terms",
            offset,
            offset
        ).firstOrNull()?.let {
            nav.navigateToTermsOfService(scope, context, info)
        }

        // This check runs on its own, so an offset covered by both tags would trigger both
        // navigations.
        termsText.getStringAnnotations(
            "privacy",
            offset,
            offset
        ).firstOrNull()?.let {
            nav.navigateToPrivacyPolicy(scope, context, info)
        }
    }
}
