/*
 * Draws the top bar over a POI detail page: a back button on the left, then a share button and a
 * favourite toggle pushed to the right. A vertical gradient behind the row keeps the buttons
 * readable over whatever lies beneath. Tapping share records an analytics event, builds a
 * plain-text send intent carrying the page URL, and opens the system chooser. Every button takes
 * its style from the POI's theme and falls back to the default primary or secondary style when
 * there is none.
 */
package com.zalderex.app.composables.views.details

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.CircleBackButton
import com.zalderex.app.composables.views.components.CircleButton
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.lists.AddToListModifyingView as addToListModifying
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularA
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularH
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidH
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import kotlinx.coroutines.launch

@Composable
fun POIDetailsNavBar(poi: HFEActivity) {
    val nav = LocalNav.current
    // Share work runs in this composition-bound scope, so it is cancelled if the bar leaves the
    // composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Runs from 50% black at the top to fully transparent at the bottom.
    val gradient = Brush.verticalGradient(
        colors = listOf(Color.Black.copy(0.5f), Color.Black.copy(0.0f))
    )
    Row(modifier = Modifier
        .background(gradient)
        .fillMaxWidth()
        .padding(15.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top) {
        CircleBackButton(
            style = poi.poiTheme?.primaryButtonStyle ?: HFEButtonStyle.Primary,
            onClick = nav::navigateBack
        )

        // The weighted spacer takes up all leftover width, which pushes the share and favourite
        // buttons to the right edge.
        Spacer(modifier = Modifier.weight(1f))

        // The share button appears only when the POI has a page URL; with a null URL, only back
        // and favourite are shown.
        poi.pageUrl?.also { url ->
            val text = stringResource(R.string.share_link)
            CircleButton(
                style = poi.poiTheme?.secondaryButtonStyle ?: HFEButtonStyle.Secondary,
                icon = FontAwesomeRegularA.Icon.arrowUpFromBracket,
                onClick = { scope.launch {
                    // The event is recorded on tap, before the chooser opens, whether or not the
                    // user goes on to share.
                    AnalyticsTracker.trackEvent(AnalyticsEvent.SocialSharing(poi, url))

                    val sendIntent = Intent().apply {
                        this.action = Intent.ACTION_SEND
                        // The calling package is put under both the androidx and the older support
                        // key names, so a receiver that reads either one finds the caller.
                        this.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.packageName)
                        this.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.packageName)
                        this.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

                        // Unwrap the context until the hosting activity is found
                        var current: Context? = context
                        var activity: Activity? = null
                        // `LocalContext` may be a wrapper around the activity. The loop follows
                        // `baseContext` until it reaches an Activity, and if none is found, the
                        // calling-activity extras are skipped.
                        while (current is ContextWrapper) {
                            if (current is Activity) {
                                activity = current
                                break
                            }
                            current = current.baseContext
                        }
                        val source = activity?.componentName
                        if (source != null) {
                            this.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", source)
                            this.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", source)
                        }

                        type = "text/plain"
                        putExtra(
                            Intent.EXTRA_TEXT,
                            url as CharSequence
                        )
                        // Beyond setting the action again, these steps clear any stream extra and
                        // clip data and strip the read-URI grant, so only the text goes out. For
                        // example, flags NEW_DOCUMENT plus GRANT_READ_URI_PERMISSION become just
                        // NEW_DOCUMENT.
                        action = Intent.ACTION_SEND
                        removeExtra(Intent.EXTRA_STREAM)
                        clipData = null
                        flags = this.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
                    }

                    // The send intent is wrapped in a chooser, so the user picks the target app
                    // even when a default is set.
                    val shareIntent = Intent.createChooser(sendIntent, text)
                    context.startActivity(shareIntent)
                } }
            )
        }

        // The list view supplies whether the POI is already saved and a callback to change that.
        // The heart is solid when saved and outlined otherwise, and a click passes the change to
        // that callback.
        addToListModifying(
            listOf(poi),
        ) { isFavourite, onModify ->
            CircleButton(
                style = poi.poiTheme?.secondaryButtonStyle ?: HFEButtonStyle.Secondary,
                icon = if (isFavourite) { FontAwesomeSolidH.Icon.heart } else { FontAwesomeRegularH.Icon.heart },
                onClick = onModify
            )
        }
    }
}
