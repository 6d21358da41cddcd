/*
 * Shows one item of a scavenger hunt, found by hunt code and item id, and lets the user swipe
 * sideways through all of the hunt's items. A single selected-item state drives the screen. Its
 * derived page index places a fanned carousel of item images, feeds the page indicator and sets
 * the swipe bounds, while equality with each item decides which background, bottom image, label
 * and clue are visible. The selected item's found status, rebuilt when the manager's last update
 * time changes, picks found or not-found content for the title, the counted subtitle and the
 * button text. The button opens the item's first linked activity or media item once found, and
 * otherwise goes back.
 */
package com.zalderex.app.composables.screens.scavengerhunt

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.shared.UnexpectedErrorView
import com.zalderex.app.extensions.painterResourceIfExist
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.forks.fontawesome.FontAwesomeIconResolver
import com.zalderex.app.model.ScavengerHunt
import com.zalderex.app.model.ScavengerHuntItem
import com.zalderex.app.service.ScavengerHuntManager
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localScavengerHuntManager
import com.zalderex.app.themes.ScavengerHuntTheme
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Draws the error view and returns early when either lookup fails, so everything after the two
 * lookups can rely on a real hunt and item.
 */
@Composable
fun ScavengerHuntItemDetailsView(code: String, id: String) {
    val scavengerHunt = localInfo.current.availableScavengerHunts.firstOrNull { it.code == code } ?: run {
        UnexpectedErrorView()
        return
    }
    val item = scavengerHunt.items.firstOrNull { it.id == id } ?: run {
        UnexpectedErrorView()
        return
    }
    val t = scavengerHunt.shTheme
    val c = LocalContext.current
    val nav = LocalNav.current
    val info = localInfo.current

    // Starts at the route's item and afterwards changes only through swipes; the remember has no
    // key, so a different id in a later recomposition does not reset it.
    val selectedItem = remember { mutableStateOf(item) }

    // Index of the selected item by id, or 0 if it is not in the list; carousel positions, the
    // indicator and the next/previous bounds are all measured from it.
    val page = remember { derivedStateOf { scavengerHunt.items.indexOfFirst { it.id == selectedItem.value.id }.let { if (it < 0) 0 else it } } }
    val numPages = remember { derivedStateOf { scavengerHunt.items.count() } }
    // Pixels dragged in the current gesture; reset to zero when the drag ends, which lets the
    // carousel settle back.
    var swipeOffset by remember { mutableFloatStateOf(0f) }
    val scavengerHuntManager = localScavengerHuntManager.current
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()

    // Ratio of the accumulated drag to the screen width, both in pixels, clamped to -1..1. With a
    // width of 400 pixels, a drag of -200 gives -0.5.
    val density = LocalDensity.current.density
    val swipePercent = remember {
        derivedStateOf {
            (swipeOffset / (screenWidth * density)).coerceIn(-1f, 1f)
        }
    }

    // Re-created whenever the manager's lastUpdateTime changes, so marking an item found refreshes
    // it; the derived block also follows changes to selectedItem.
    val isFound = remember(scavengerHuntManager.lastUpdateTime.longValue) { derivedStateOf { scavengerHuntManager.hasFound(scavengerHunt, selectedItem.value) } }

    // Keyed on the isFound state object, and reads its value inside the derived block, so it
    // follows found changes; takes the first entry of the matching content list, or null when that
    // list is absent or empty.
    val content = remember(isFound) { derivedStateOf { if (isFound.value) scavengerHunt.foundContent?.firstOrNull() else scavengerHunt.notFoundContent?.firstOrNull() } }
    // Empty when there is no content or subtitle; otherwise fills the placeholders, e.g. "{found}
    // of {total}" with 3 of 10 items found becomes "3 of 10".
    val subtitleText = remember(content) { derivedStateOf {
        val s = content.value?.subtitle ?: return@derivedStateOf ""
        val f = scavengerHuntManager.getCompletedItemCount(scavengerHunt)
        val t = scavengerHunt.items.count()
        s.replace("{found}", f.toString()).replace("{total}", t.toString())
    } }

    Box(
        Modifier
            .fillMaxSize()
    ) {
        // Scrolls vertically, and IntrinsicSize.Max gives it a finite height from its content, so
        // the fillMaxSize children and weighted spacers below have a height to divide.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .height(IntrinsicSize.Max)
        ) {
            // The whole content area takes horizontal drags; each drag moves the carousel live
            // through swipeOffset and swipePercent.
            Box(
                Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // Drag events are consumed and summed into swipeOffset. On release the
                        // offset is read, then reset, then compared with a quarter of the screen
                        // width converted from dp to pixels: on a 400dp screen a drag past -100dp
                        // selects the next item and one past +100dp the previous one. Smaller
                        // drags keep the selection.
                        detectHorizontalDragGestures(
                            onDragEnd = {
                                // A swipe over a quarter of the screen width moves to the next or previous item
                                val threshold = (screenWidth / 4).dp.toPx()
                                val offset = swipeOffset
                                swipeOffset = 0f
                                if (offset < -1 * threshold) {
                                    // Clamped to the last index, so with 5 items a left swipe on
                                    // page 4 stays on item 4.
                                    selectedItem.value = scavengerHunt.items[min(numPages.value - 1, page.value + 1)]
                                } else if (offset > threshold) {
                                    // Clamped at 0, so a right swipe on the first item keeps it
                                    // selected.
                                    selectedItem.value = scavengerHunt.items[max(0, page.value - 1)]
                                }
                            },
                            onHorizontalDrag = { change, dragAmount ->
                                change.consume()
                                swipeOffset += dragAmount
                            }
                        )
                    }
            ) {
                // Every item that has a background is composed at once, but only the selected one
                // is visible, so a selection change cross-fades between them.
                scavengerHunt.items.forEach {
                    val bgImage = scavengerHunt.shTheme.bgImage(scavengerHunt, it)
                    if (bgImage != null) androidx.compose.animation.AnimatedVisibility(
                        visible = it == selectedItem.value,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        Image(
                            painter = painterResource(bgImage),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                            alignment = Alignment.BottomCenter,
                            contentScale = ContentScale.Crop
                        )
                    }
                }
                // Shown only for the selected item if it is found, checked per item here rather
                // than through isFound; it enters from 50px below and leaves 50px upward.
                scavengerHunt.items.forEach {
                    val bottomImage = scavengerHunt.shTheme.bottomFoundImage(scavengerHunt, it)
                    if (bottomImage != null) androidx.compose.animation.AnimatedVisibility(
                        it == selectedItem.value && ScavengerHuntManager.hasFound(scavengerHunt, it),
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .padding(bottom = 80.dp),
                        enter = fadeIn() + slideInVertically(initialOffsetY = { 50 }),
                        exit = fadeOut() + slideOutVertically(targetOffsetY = { -50 })
                    ) {
                        Image(
                            painter = painterResource(bottomImage),
                            contentDescription = null,
                            contentScale = ContentScale.Crop
                        )
                    }
                }

                // Clipping keeps the shifted and rotated carousel images from drawing outside this
                // column.
                Column(
                    Modifier
                        .clipToBounds()
                        .navigationBarsPadding()
                        .fillMaxSize()
                ) {
                    // The title and subtitle block is left out entirely when there is no content
                    // for the current found status.
                    val value = content.value
                    if (value != null) {
                        Column(
                            Modifier
                                .padding(horizontal = 32.dp)
                                .padding(top = 48.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Text(
                                text = value.title ?: "",
                                modifier = Modifier.fillMaxWidth(),
                                color = t.itemTitleFontColor(),
                                textAlign = TextAlign.Center,
                                style = t.itemTitleFont()
                            )
                            Text(
                                text = subtitleText.value,
                                modifier = Modifier.fillMaxWidth(),
                                color = t.itemSubtitleFontColor(),
                                textAlign = TextAlign.Center,
                                style = t.itemSubtitleFont()
                            )
                        }
                    }
                    Box(
                        Modifier
                            .padding(vertical = 16.dp)
                            .fillMaxWidth()
                    ) {
                        // The asset name depends on each item's own found status, and items whose
                        // asset does not resolve are skipped.
                        scavengerHunt.items.forEach { huntItem ->
                            val name = huntItem.assetName(scavengerHunt, ScavengerHuntManager.hasFound(scavengerHunt, huntItem))
                            val image = painterResourceIfExist(name)
                            if (image != null) {
                                // Keying by index ties each image's animation state to its own
                                // item, so the animated offsets, rotations and alphas don't move
                                // between images.
                                val index = scavengerHunt.items.indexOfFirst { it.id == huntItem.id }.let { if (it < 0) 0 else it }
                                key(index) {
                                    val dpTween = tween<Dp>(easing = FastOutSlowInEasing)
                                    val floatTween = tween<Float>(easing = FastOutSlowInEasing)
                                    // Position relative to the selected item, shifted by the current swipe
                                    val position = swipePercent.value + (index - page.value)
                                    val halfWidth = screenWidth / 2
                                    // Each step away from the selected item moves the image half a
                                    // screen width. On a 400dp screen with page 2, item 3 and
                                    // swipePercent -0.25, the position is 0.75, the offset 150dp
                                    // and the distance 0.75. That gives a rotation of 20, drawn as
                                    // -20 degrees, an alpha of max(0.3, 1 - 0.525) = 0.475 and a y
                                    // offset of -30dp.
                                    val targetOffset = position * halfWidth
                                    val xOffset by animateDpAsState(targetOffset.dp, dpTween)
                                    val distance = targetOffset / halfWidth
                                    // The +5 term means the centred item still tilts by -5
                                    // degrees. Alpha bottoms out at 0.3 once the distance reaches
                                    // 1, and farther images rise higher.
                                    val rotation by animateFloatAsState(20 * distance + 5, floatTween)
                                    val imageAlpha by animateFloatAsState(min(1f, max(0.3f, 1f - abs(0.7f * distance))), floatTween)
                                    val yOffset by animateDpAsState((abs(distance) * -40f).dp, dpTween)
                                    // Each image is 80% of the screen width and centred before
                                    // being offset, so neighbours at ±200dp on a 400dp screen
                                    // overlap the edges.
                                    Image(
                                        image,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                            .wrapContentHeight()
                                            .width((screenWidth * 0.8f).dp)
                                            .offset(xOffset, yOffset)
                                            .rotate(rotation * -1)
                                            .alpha(imageAlpha),
                                        contentScale = ContentScale.Fit
                                    )
                                }
                            }
                        }
                    }
                    // Every label is composed, but only the selected item's label is visible; it
                    // fades and slides when the selection changes.
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        scavengerHunt.items.forEach {
                            androidx.compose.animation.AnimatedVisibility(
                                visible = it == selectedItem.value,
                                modifier = Modifier,
                                enter = fadeIn() + slideInVertically(),
                                exit = fadeOut() + slideOutVertically()
                            ) {
                                Text(
                                    text = it.label,
                                    modifier = Modifier
                                        .padding(bottom = 8.dp)
                                        .align(Alignment.Center),
                                    color = t.itemLabelFontColor(),
                                    textAlign = TextAlign.Center,
                                    style = t.itemLabelFont()
                                )
                            }
                        }
                    }
                    // Uses the same page index as the carousel, so the filled dot follows swipes.
                    ScavengerHuntPageIndicator(t, page.value, scavengerHunt.items.size, Modifier.align(Alignment.CenterHorizontally))
                    // This spacer and the one after the clue share the spare height equally, which
                    // keeps the clue midway between the indicator and the button.
                    Spacer(Modifier.weight(1f))
                    scavengerHunt.items.forEach { huntItem ->
                        val clue = huntItem.clue
                        if (clue != null) {
                            // A clue box appears only for the selected item, only while it is not
                            // found, and only when that item has a clue.
                            AnimatedVisibility(huntItem == selectedItem.value && !ScavengerHuntManager.hasFound(scavengerHunt, huntItem)) {
                                Row(
                                    Modifier
                                        .padding(28.dp)
                                        .border(t.clueBorderWidth, t.clueBorderColor(), RoundedCornerShape(t.clueBorderRadius))
                                        .padding(horizontal = 15.dp, vertical = 32.dp),
                                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The icon is resolved from the clue's icon name; if that
                                    // gives null, only the text column is drawn.
                                    val icon = FontAwesomeIconResolver.resolveIcon(clue.icon)
                                    if (icon != null) {
                                        FontIcon(
                                            icon,
                                            size = 28.dp,
                                            modifier = Modifier.padding(top = 3.dp),
                                            color = t.itemLabelFontColor()
                                        )
                                    }
                                    Column(
                                        Modifier,
                                        verticalArrangement = Arrangement.spacedBy(4.dp),
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        // A missing clue title or subtitle is shown as empty text
                                        // rather than skipped.
                                        Text(text = clue.title ?: "", color = t.itemLabelFontColor(), style = t.clueTitleFont())
                                        Text(text = clue.subtitle ?: "", color = t.itemLabelFontColor(), style = t.clueBodyFont())
                                    }
                                }
                            }
                        }
                    }
                    Spacer(Modifier.weight(1f))
                    // The label is the current content's call-to-action, or empty when there is no
                    // content.
                    HFEButton(
                        content.value?.cta ?: "",
                        Modifier
                            .padding(vertical = 12.dp)
                            .fillMaxWidth()
                            .padding(horizontal = dimensionResource(R.dimen.modulePadding)),
                        size = HFEButtonSize.Standard,
                        style = scavengerHunt.shTheme.itemDetailsButtonStyle()
                    ) {
                        // When found, a linked activity takes priority over a linked media item,
                        // and only the first id of each list is used. If the id is unknown to the
                        // index or the media list, the tap does nothing. When not found, the tap
                        // goes back.
                        if (isFound.value) {
                            val dId = selectedItem.value.restrictToPOIs?.firstOrNull()
                            val mId = selectedItem.value.restrictToMedia?.firstOrNull()
                            if (dId != null) {
                                val d = info.index?.activitiesById?.get(dId)
                                if (d != null) {
                                    nav.navigateToRoute("/details/${d.id}?deeplink=")
                                }
                            } else if (mId != null) {
                                val d = info.mediaItems?.firstOrNull { it.id == mId }
                                if (d != null) {
                                    nav.navigateToMediaItemDetails(d, false, null)
                                }
                            }
                        } else {
                            nav.navigateBack()
                        }
                    }
                }
            }
        }

        // Placed after the scrolling column inside the outer Box, so the nav bar draws on top of
        // the content.
        ScavengerHuntNavBar(true)
    }
}

/**
 * Draws one 8dp outlined circle per item and fills only the one whose index equals page: with page
 * 2 and total 4, the third is filled. A total of 0 draws nothing, and an out-of-range page leaves
 * every circle unfilled.
 */
@Composable
fun ScavengerHuntPageIndicator(theme: ScavengerHuntTheme, page: Int, total: Int, modifier: Modifier = Modifier) {
    Row(modifier = modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        repeat(total) {
            val border = BorderStroke(1.dp, theme.circlePageIndicatorColor())
            val i = if (page == it) {
                theme.circlePageIndicatorColor()
            } else {
                Color.Unspecified
            }
            Box(
                Modifier
                    .clip(CircleShape)
                    .size(8.dp)
                    .border(border, CircleShape)
                    .background(i)
            )
        }
    }
}
