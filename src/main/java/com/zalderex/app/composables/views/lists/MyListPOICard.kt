/*
 * Draws one lazy-list row for a saved list item: an optional delete control, a cropped thumbnail,
 * a text column, and a trailing status column. The item is cast to HFEActivity and to MediaItem,
 * and either cast may give null. Activity-only content (location, distance, duration, wait or show
 * time) and media-only content (description, icon) appear only when the item is of that type. The
 * park info, position and schedule alert manager are read from composition locals and feed the
 * trailing column's chain of fallbacks. Delete and select taps are passed to the caller through
 * the callbacks, and the card keeps no state of its own.
 */
package com.zalderex.app.composables.views.lists

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.asLocation
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.distanceInFeetOrMiles
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.extensions.stripHtml
import com.zalderex.app.extensions.timeWithAmPm
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularS
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidS
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.MyListItem
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localScheduleAlertManager
import app.util.compat.CompatUtils

@Composable
fun LazyItemScope.MyListPOICard(
    item: MyListItem,
    isEditable: Boolean,
    isSelected: Boolean,
    isEditing: Boolean,
    delete: () -> Unit,
    select: () -> Unit,
    modifier: Modifier,
) {
    val info = localInfo.current
    val position = localPosition.current
    val alertManager = localScheduleAlertManager.current
    val typography = MaterialTheme.typography
    // These are safe casts, so an item of neither type still shows its title and thumbnail.
    val activity = item as? HFEActivity
    val media = item as? MediaItem

    val thumbnailSize = 48.dp

    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .border(1.dp, listOf(Edge.Bottom), colorResource(R.color.separator))
                .padding(horizontal = dimensionResource(R.dimen.modulePadding), vertical = 12.dp)
                .animateItem(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The delete icon appears only when the list is editable and in editing mode, and
        // AnimatedVisibility animates it in and out instead of letting it pop.
        AnimatedVisibility(visible = isEditable && isEditing) {
            Image(
                painter = painterResource(R.drawable.delete),
                contentDescription = stringResource(R.string.generic_delete),
                modifier =
                    Modifier.noRippleClickable {
                        delete()
                    },
            )
        }
        // Coil loads the thumbnail asynchronously and crops it to fill a 48 dp square with 4 dp
        // rounded corners, and the title serves as its accessibility description.
        AsyncImage(
            model = item.thumbnail,
            contentDescription = item.listItemtitle,
            modifier =
                Modifier.size(thumbnailSize).clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives this column all the width left beside the thumbnail and the trailing
        // column, so long text wraps instead of pushing the status out.
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), modifier = Modifier.weight(1f)) {
            Text(text = item.listItemtitle, style = CompatUtils.loraBoldStyle12(typography))
            // The location row is shown only when the activity has a location title, and the
            // distance is added only when the coordinate converts to a location and distanceTo
            // returns a value.
            activity?.location?.title?.let { locationTitle ->
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Aligning both texts by baseline keeps the title and the smaller distance
                    // text on the same line of type despite their different sizes.
                    Text(text = locationTitle, modifier = Modifier.alignByBaseline(), style = CompatUtils.secondaryStyle10(typography))
                    activity?.coordinate?.asLocation?.let { activityLocation ->
                        localPosition.current.distanceTo(localInfo.current.index, activityLocation)?.let { distance ->
                            Text(
                                text = distanceInFeetOrMiles(distance.toDouble()),
                                modifier = Modifier.alignByBaseline(),
                                style = CompatUtils.tertiaryStyle8(typography),
                            )
                        }
                    }
                }
            }
            // Holding the duration in a local val lets the isNullOrBlank check smart-cast it to a
            // non-null String for Text, and it is shown only for shows.
            val duration = activity?.duration
            if (activity?.isShow == true && !duration.isNullOrBlank()) {
                Text(text = duration, style = CompatUtils.secondaryStyle10(typography))
            }
            media?.shortDescription?.let {
                // The short description may contain HTML, so tags are stripped before display.
                Text(text = it.stripHtml(), style = CompatUtils.secondaryStyle10(typography))
            }
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.End,
        ) {
            // The media icon and the selection checkbox appear in every editable list, even when
            // not editing, unlike the delete icon, which also needs editing mode.
            if (isEditable) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon uses the media theme's accent color and falls back to the app
                    // accent color when no theme color is available.
                    media?.icon?.let {
                        FontIcon(
                            code = it,
                            size = 20.dp,
                            color = media?.mediaTheme?.accentColor() ?: colorResource(R.color.accent),
                        )
                    }
                    // The icon switches between a solid checked square and an empty regular
                    // square, and tapping only calls select, so the caller must update isSelected.
                    FontIcon(
                        if (isSelected) {
                            FontAwesomeSolidS.Icon.squareCheck
                        } else {
                            FontAwesomeRegularS.Icon.square
                        },
                        size = 20.dp,
                        modifier = Modifier.noRippleClickable { select() },
                        color = colorResource(R.color.accent),
                    )
                }
            }
            // Wait time first, else the earliest schedule alert, else the next show time, else an empty spacer.
            activity?.getWaitTime(info, position)?.let { waitTime ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = waitTime.toInt().toString(), style = CompatUtils.primaryStyle14(typography))
                    Text(
                        text = stringResource(R.string.manage_alerts_wait_times_min_wait),
                        style = CompatUtils.secondaryStyle8(typography),
                    )
                }
            } ?: run {
                // Only alerts whose activityId matches this item are considered, and the one with
                // the earliest date is shown. An alert without a date ranks as the current park
                // time, so a dated alert earlier than now sorts ahead of it and a later one sorts
                // behind it.
                alertManager.alerts.filter { it.activityId == item.id }.minByOrNull { it.date ?: nowInPark() }?.let { scheduleAlert ->
                    Column(
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        horizontalAlignment = Alignment.End,
                    ) {
                        // The small "alert at" label uses adjustedDate and is skipped when that is
                        // null, while the large text shows the alert's own date, or an empty
                        // string when date is null.
                        scheduleAlert.adjustedDate?.timeWithAmPm?.let { adjustedTime ->
                            Text(
                                text = stringResource(R.string.schedule_alert_at).format(adjustedTime),
                                style = CompatUtils.secondaryStyle8(typography),
                            )
                        }
                        Text(text = scheduleAlert.date?.timeWithAmPm.orEmpty(), style = CompatUtils.primaryStyle14(typography))
                    }
                } ?: run {
                    // The next show time is looked up only when the item has neither a wait time
                    // nor a matching alert.
                    activity?.nextShowTime(info)?.let { nextShowTime ->
                        Column(
                            verticalArrangement = Arrangement.spacedBy(2.dp),
                            horizontalAlignment = Alignment.End,
                        ) {
                            Text(text = nextShowTime.timeWithAmPm, style = CompatUtils.primaryStyle14(typography))
                        }
                    } ?: run {
                        // When nothing else applies, a weighted spacer takes the free space in the
                        // trailing column.
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
