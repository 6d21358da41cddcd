/*
 * Draws floating buttons in the bottom-end corner of a Box: a scavenger hunt progress button, a QR
 * scanner button, and a Lottie animation behind them while the callout is expanded. On first
 * composition with a non-empty deeplink, it marks the item as found in the relevant hunt, saves
 * the status, expands the callout if the find is new, and opens the hunt onboarding modal once.
 * The expanded flag lives in CalloutViewModel and is shared by that effect, the animation (which
 * collapses it when it finishes) and the button width. Measured heights flow outward: the button
 * column's height goes to setBottomPadding, and the QR button's height lifts the animation above
 * it.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dollywood.parkguide.R
import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.composables.navigation.ModalRoutes
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.model.ScavengerHuntRelevantItem
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localScavengerHuntManager
import com.zalderex.app.service.ScavengerHuntManager
import app.util.compat.CompatUtils

/**
 * Needs a BoxScope receiver because the animation and the button column align themselves inside
 * the caller's Box.
 */
@Composable
fun BoxScope.ScavengerHuntAndQRScannerView(
	item: ScavengerHuntRelevantItem,
	deeplink: String?,
	setBottomPadding: (Dp) -> Unit
) {
	val calloutViewModel = viewModel<CalloutViewModel>()
	val info = localInfo.current
	val scavengerHuntManager = localScavengerHuntManager.current
	val context = LocalContext.current
	val density = LocalDensity.current
	val positionManager = localPosition.current
	// Null and empty deeplinks both count as no deeplink. The deeplink's text is not read beyond
	// this check.
	val isDeeplink = !deeplink.isNullOrEmpty()

	// Without keys, one derived state is kept for the life of this composition. It is false when
	// info.index is null.
	val showsQrCodeScanner by remember {
		derivedStateOf {
			info.index?.isUserInsideQrCodeGeofences(positionManager) ?: false
		}
	}

	// Starts at 0.dp and is written only by the QR button's onGloballyPositioned. It keeps its
	// last value if that button later disappears.
	var animationAdditionalBottomPadding by remember { mutableStateOf(0.dp) }
	val buttonPadding = dimensionResource(R.dimen.modulePadding)
	val buttonSize = 60.dp
	val screenWidth = LocalConfiguration.current.screenWidthDp.dp

	// Keyed on the manager's last update, so the relevant hunt is recomputed when hunt progress
	// changes.
	val sh by remember(scavengerHuntManager.lastUpdateTime.longValue) {
		derivedStateOf { item.relevantScavengerHuntFor(info, scavengerHuntManager) }
	}

	// Runs once when this enters composition. It looks up the hunt directly instead of reading sh,
	// and stops early when there is no hunt or no deeplink.
	LaunchedEffect(Unit) {
		val scavengerHunt = item.relevantScavengerHuntFor(info, scavengerHuntManager) ?: return@LaunchedEffect
		if (!isDeeplink) return@LaunchedEffect

		val scavengerHuntItem = item.scavengerHuntItem(scavengerHunt)
		// True only when the item was not yet found, so reopening the same deeplink leaves the
		// callout collapsed.
		val found = if (scavengerHuntItem != null) {
			val itemStatus = ScavengerHuntManager.getOrCreateStatus(scavengerHunt)
			if (!itemStatus.hasFound(scavengerHuntItem)) {
				itemStatus.setFound(scavengerHunt, scavengerHuntItem)
				ScavengerHuntManager.statusStore.save()
				true
			} else {
				false
			}
		} else {
			false
		}

		if (found) {
			calloutViewModel.expandedState.value = true
		}

		// Onboarding is shown at most once per hunt status. The flag is saved before the modal
		// launches.
		val status = ScavengerHuntManager.getOrCreateStatus(scavengerHunt)
		if (!status.showedOnboarding) {
			status.showedOnboarding = true
			ScavengerHuntManager.statusStore.save()
			ModalActivity.launch(
				context = context,
				route = ModalRoutes.ScavengerHuntOnboarding.route,
				args = mapOf(
					"code" to scavengerHunt.code
				)
			)
		}
	}

	val animationId = sh?.shTheme?.animationId

	sh?.let {
		// Both conditions must hold. A theme without an animationId expands the button but plays
		// nothing.
		if (calloutViewModel.isExpanded() && animationId != null) {
			// The composition is null until the raw resource loads. The progress animation then
			// plays once, from 0 to 1.
			val compositionResult by rememberLottieComposition(LottieCompositionSpec.RawRes(animationId))
			val progress by animateLottieCompositionAsState(compositionResult)

			Box(
				modifier = Modifier
					.padding(vertical = buttonPadding)
					.padding(bottom = animationAdditionalBottomPadding)
					.align(Alignment.BottomCenter)
					.height(buttonSize)
					.fillMaxWidth()
			) {
				// requiredWidth and requiredHeight let the animation overflow the 60.dp box. For
				// example, a 360.dp screen gives a height of about 779.6.dp, centred on the box.
				LottieAnimation(
					composition = compositionResult,
					progress = { progress },
					// 0.4618 is the animation's width to height ratio
					modifier = Modifier
						.requiredWidth(screenWidth)
						.requiredHeight(screenWidth / 0.4618f)
				)
			}

			// Keyed on progress, so it re-runs on each change. At 1f it collapses the callout,
			// which removes the animation and shrinks the button back to buttonSize.
			LaunchedEffect(progress) {
				if (progress == 1f) {
					calloutViewModel.expandedState.value = false
				}
			}
		}
	}

	if (!showsQrCodeScanner && sh == null) return

	Column(
		modifier = Modifier
			.align(Alignment.BottomEnd)
			.padding(buttonPadding)
			// Reports the height of the floating buttons to the caller
			.onGloballyPositioned {
				// Converts the column's pixel height to dp on each placement, so the caller's
				// padding follows size changes such as the expand animation.
				setBottomPadding(with(density) { it.size.height.toDp() })
			},
		verticalArrangement = Arrangement.spacedBy(12.dp),
		horizontalAlignment = Alignment.End
	) {
		sh?.let { scavengerHunt ->
			val shTheme = scavengerHunt.shTheme
			// Tapping opens the hunt home modal for this hunt's code. animateContentSize springs
			// the width change when the callout toggles.
			Box(
				modifier = Modifier
					.drawShadow(Color.Black, 0.15f, 100.dp, offsetY = 2.dp, blurRadius = 6.dp)
					.border(BorderStroke(1.dp, shTheme.floatingButtonBorder()), CircleShape)
					.clip(CircleShape)
					.background(shTheme.floatingButtonBg(), CircleShape)
					.animateContentSize(animationSpec = spring(dampingRatio = 0.75f, stiffness = 200f))
					.clickable(
						onClick = {
							ModalActivity.launch(
								context = context,
								route = ModalRoutes.ScavengerHuntHome.route,
								args = mapOf(
									"code" to scavengerHunt.code
								)
							)
						}
					)
			) {
				Row(
					modifier = Modifier
						.width(if (calloutViewModel.isExpanded()) screenWidth - buttonPadding * 2 else buttonSize)
						.height(buttonSize),
					horizontalArrangement = Arrangement.Center,
					verticalAlignment = Alignment.CenterVertically
				) {
					if (calloutViewModel.isExpanded()) {
						Spacer(modifier = Modifier.width(16.dp))
					}

					Column(horizontalAlignment = Alignment.CenterHorizontally) {
						Image(
							painter = painterResource(shTheme.floatingButtonIcon),
							contentDescription = null,
							modifier = Modifier
								.width(48.dp)
								.height(34.dp)
								.offset(y = 3.dp)
						)

						// Shows completed items over total items, for example 3/10.
						Text(
							text = "${ScavengerHuntManager.getCompletedItemCount(scavengerHunt)}/${scavengerHunt.items.size}",
							color = shTheme.floatingButtonText(),
							style = CompatUtils.secondaryStyle10(MaterialTheme.typography)
						)
					}

					if (calloutViewModel.isExpanded()) {
						// Equal weights on both sides centre the label in the space right of the
						// counter.
						Spacer(modifier = Modifier.weight(1f))
						Text(
							text = shTheme.floatingButtonAnimationText(),
							color = shTheme.floatingButtonText(),
							style = CompatUtils.primaryStyle10(MaterialTheme.typography)
						)
						Spacer(modifier = Modifier.weight(1f))
					}
				}
			}
		}

		if (showsQrCodeScanner) {
			// style is null when the item has no shriTheme.
			val style = item.shriTheme()?.floatingButtonStyle
			QRCodeButtonWithInAppCameraView(
				modifier = Modifier.onGloballyPositioned {
					// Feeds the QR button's height into the animation's bottom padding so the
					// animation sits above this button.
					animationAdditionalBottomPadding = with(density) { it.size.height.toDp() }
				},
				style = style
			)
		}
	}
}
