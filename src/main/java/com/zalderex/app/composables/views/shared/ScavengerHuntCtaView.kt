/*
 * Shows a call-to-action card for a scavenger hunt whose text comes from the given status and
 * whose colours and icon come from the hunt's theme. When the status gives no content for the
 * hunt, nothing is drawn. Each tap first logs an analytics event, then either opens the system
 * settings page for the app when location permission is missing, or launches the hunt's home modal
 * keyed by the hunt code.
 */
package com.zalderex.app.composables.views.shared

import app.util.compat.CompatUtils
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape

import com.dollywood.parkguide.R
import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.composables.navigation.ModalRoutes
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularA
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.ScavengerHunt
import com.zalderex.app.model.ScavengerHuntCtaStatus
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker

@Composable
fun ScavengerHuntCtaView(
    status: ScavengerHuntCtaStatus,
    sh: ScavengerHunt,
    poi: HFEActivity? = null
) {
    val context = LocalContext.current
    val typography = MaterialTheme.typography
    // The early return leaves the composable empty, but the context and typography have already
    // been read by then.
    val content: ContentObject = status.content(sh) ?: return
    val shTheme = sh.shTheme
    // Clip comes before background, so the fill follows the 4dp rounded corners. The border uses
    // the same shape, and the 10dp padding after it insets the content from the border.
    Row(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.modulePadding))
            .fillMaxWidth()
            .drawShadow(Color.Black, 0.15f, 4.dp, offsetY = 2.dp, offsetX = 6.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(shTheme.ctaBackground())
            .border(
                width = 1.dp,
                color = shTheme.ctaBorder(),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(10.dp)
            .noRippleClickable {
                // The event is logged on every tap and before any navigation. Without a POI the
                // source is recorded as "module".
                AnalyticsTracker.trackEvent(
                    AnalyticsEvent.PressedScavengerHuntCta(
                        sh,
                        poi?.title ?: "module",
                        status
                    )
                )
                // Only the missing-permission status is treated differently; all other statuses
                // share the modal route.
                when (status) {
                    ScavengerHuntCtaStatus.NoLocationPermission -> {
                        val intent =
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                // The settings intent targets the package named in this literal,
                                // not a value read from the context.
                                val uri = Uri.fromParts("package", "com.dollywood.parkguide", null)
                                data = uri
                            }
                        context.startActivity(intent)
                    }
                    else -> {
                        // Every status other than missing permission opens this hunt's home as a
                        // modal.
                        ModalActivity.launch(
                            context, ModalRoutes.ScavengerHuntHome.route, linkedMapOf("code" to sh.code)
                        )
                    }
                }
            },
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 55dp icon with no content description, so it is decorative for accessibility.
        Image(
            painter = painterResource(shTheme.ctaIcon),
            contentDescription = null,
            modifier = Modifier
                .size(55.dp),
            contentScale = ContentScale.Fit
        )
        // Weight 1f gives the text column all the width left between the icon and the chevron, so
        // long text wraps instead of pushing the chevron off the card.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The title and subtitle are each optional; a missing one is simply skipped, and the
            // 4dp spacing applies only between texts that are present.
            content.title?.let { title ->
                Text(
                    text = title,
                    style = CompatUtils.primaryStyle16(typography),
                    color = shTheme.ctaForeground()
                )
            }
            content.subtitle?.let { subtitle ->
                Text(
                    text = subtitle,
                    style = CompatUtils.secondaryStyle10(typography),
                    color = shTheme.ctaForeground()
                )
            }
        }
        // The trailing chevron uses the same foreground colour as the text.
        FontIcon(
            icon = FontAwesomeRegularA.Icon.angleRight,
            size = 24.dp,
            color = shTheme.ctaForeground(),
            modifier = Modifier.align(Alignment.CenterVertically)
        )
    }
}
