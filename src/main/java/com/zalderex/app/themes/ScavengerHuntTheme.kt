/*
 * Supplies the fonts, colors, drawable ids and small composable views that style the scavenger
 * hunt screens, with Dpe as its only entry. Most members pick their value with an exhaustive `when
 * (this)`, while some return one fixed value for any entry. Functions marked composable must run
 * inside composition, since they read MaterialTheme.typography or color resources; the plain vals
 * can be read anywhere. Several getters reuse others, such as onboardingTitleFont through
 * itemTitleFont to homeTitleFont, so changing one getter also changes every getter that reuses it.
 */
package com.zalderex.app.themes

import app.util.compat.CompatUtils
import android.annotation.SuppressLint
import androidx.annotation.RawRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.ScavengerHunt
import com.zalderex.app.model.ScavengerHuntItem

/**
 * Adding an entry forces a new branch in every `when (this)` expression below, because none of
 * them has an else branch.
 */
enum class ScavengerHuntTheme(val rawValue: String) {
  Dpe("dpe");

  /**
   * This style does not depend on the entry, so every entry gets the same secondary typography
   * style.
   */
  @Composable
  fun homeItemFont(): TextStyle = CompatUtils.secondaryStyle(MaterialTheme.typography)

  @Composable
  fun homeItemForegroundColor(): Color = Color.White

  val homeTextBottomPadding: Dp
    get() = when (this) {
      Dpe -> 20.dp
    }

  // Background image behind an item, picked by the item's asset name.
  fun bgImage(sh: ScavengerHunt, item: ScavengerHuntItem): Int? {
    // Each drawable returned here is a resource id; null means no background applies, and callers
    // must handle that case.
    return when (this) {
      // Matching is exact and case-sensitive on the asset string, so "butterfly4" yields
      // bg_top_blue while "Butterfly4" or any unlisted asset yields null.
      Dpe -> when (item.asset) {
        "butterfly1", "butterfly5"
          -> R.drawable.bg_top_pink
        "butterfly2", "butterfly4", "butterfly6"
          -> R.drawable.bg_top_blue
        "butterfly3"
          -> R.drawable.bg_top_yellow
        else -> null
      }
    }
  }

  // Bottom image shown once an item is found, picked by the item's asset name.
  fun bottomFoundImage(sh: ScavengerHunt, item: ScavengerHuntItem): Int? {
    return when (this) {
      // The pink, blue and yellow groups match those in bgImage, so an item's top and bottom
      // images share one color; "butterfly3" gets bottom_bg_yellow here and bg_top_yellow there.
      Dpe -> when (item.asset) {
        "butterfly1", "butterfly5"
          -> R.drawable.bottom_bg_pink
        "butterfly2", "butterfly4", "butterfly6"
          -> R.drawable.bottom_bg_blue
        "butterfly3"
          -> R.drawable.bottom_bg_yellow
        else -> null
      }
    }
  }

  /**
   * The lint suppression is needed because this composable returns Unit and starts with a
   * lowercase letter.
   */
  @SuppressLint("ComposableNaming")
  @Composable
  fun homeBackground() {
    // Crop scales the image until it fills the parent on both axes and trims what overflows,
    // keeping its aspect ratio.
    Image(
      painter = painterResource(R.drawable.dpe_background_blue),
      contentDescription = null,
      modifier = Modifier.fillMaxSize(),
      contentScale = ContentScale.Crop
    )
  }

  @Composable
  fun circlePageIndicatorColor(): Color = when (this) {
    // The same blue color resource also backs ctaForeground, floatingButtonText, homeFontColor and
    // itemLabelFontColor.
    Dpe -> colorResource(R.color.dpeInteractionBlue)
  }

  @Composable
  fun clueBodyFont(): TextStyle = CompatUtils.tertiaryStyle17(MaterialTheme.typography)

  @Composable
  fun clueBorderColor(): Color = when (this) {
    Dpe -> colorResource(R.color.dpeLightPink)
  }

  /**
   * The radius and width are fixed for every entry.
   */
  val clueBorderRadius: Dp
    get() = 10.dp

  val clueBorderWidth: Dp
    get() = 2.dp

  @Composable
  fun clueTitleFont(): TextStyle = CompatUtils.primaryStyle17(MaterialTheme.typography)

  @Composable
  fun ctaBackground(): Color = when (this) {
    Dpe -> colorResource(R.color.dpeCtaBackground)
  }

  @Composable
  fun ctaBorder(): Color = when (this) {
    Dpe -> colorResource(R.color.dpeCtaBorder)
  }

  @Composable
  fun ctaForeground(): Color = when (this) {
    Dpe -> colorResource(R.color.dpeInteractionBlue)
  }

  val ctaIcon: Int
    get() = when (this) {
      Dpe -> R.drawable.dpe_cta_icon
    }

  @Composable
  fun floatingButtonAnimationText(): String = when (this) {
    Dpe -> CompatUtils.stringResource(R.string.scavenger_found_butterfly)
  }

  @Composable
  fun floatingButtonBg(): Color = when (this) {
    Dpe -> colorResource(R.color.dpeFloatingButtonBackground)
  }

  @Composable
  fun floatingButtonBorder(): Color = when (this) {
    Dpe -> colorResource(R.color.dpeFloatingButtonBorder)
  }

  val floatingButtonIcon: Int
    get() = when (this) {
      Dpe -> R.drawable.dpe_floating_button_icon
    }

  @Composable
  fun floatingButtonText(): Color = when (this) {
    Dpe -> colorResource(R.color.dpeInteractionBlue)
  }

  /**
   * Order matters, because homeTextBottomView tints with the first color of this list.
   */
  val homeTopGradientColors: List<Color>
    get() = when (this) {
      Dpe -> listOf(
        Color(0xFFFFFAF9),
        Color(0xFFFBECE8)
      )
    }

  // Arc drawn under the home text, tinted with the first gradient color.
  @SuppressLint("ComposableNaming")
  @Composable
  fun homeTextBottomView() {
    when (this) {
      // aspectRatio 5.7 sets height to width divided by 5.7, so 342dp of width gives 60dp of
      // height. The -1dp offset moves the arc up so it overlaps the edge above it. SrcIn draws the
      // tint color only where the drawable has pixels, using the first gradient color.
      Dpe -> Image(
        painter = painterResource(R.drawable.dpe_top_arc),
        contentDescription = null,
        modifier = Modifier
          .aspectRatio(5.7f)
          .offset(y = (-1).dp),
        contentScale = ContentScale.FillBounds,
        colorFilter = ColorFilter.tint(
          homeTopGradientColors.first(),
          BlendMode.SrcIn
        )
      )
    }

  }

  /**
   * itemTitleFont and onboardingTitleFont both resolve to this style, so the 42sp size applies to
   * all three.
   */
  @Composable
  fun homeTitleFont(): TextStyle =
    CompatUtils.loraBoldStyle(MaterialTheme.typography).copy(fontSize = 42.sp)

  @Composable
  fun homeFontColor(): Color = when (this) {
    Dpe -> colorResource(R.color.dpeInteractionBlue)
  }

  @Composable
  fun homeSubtitleFont(): TextStyle = CompatUtils.tertiaryStyle(MaterialTheme.typography)

  @Composable
  fun itemDetailsButtonStyle(): HFEButtonStyle = when (this) {
    Dpe -> HFEButtonStyle.CustomDpeItemDetails
  }

  @Composable
  fun itemLabelFont(): TextStyle =
    CompatUtils.primaryStyle(MaterialTheme.typography).copy(fontSize = 24.sp)

  @Composable
  fun itemLabelFontColor(): Color = when (this) {
    Dpe -> colorResource(R.color.dpeInteractionBlue)
  }

  @Composable
  fun itemSubtitleFont(): TextStyle = CompatUtils.secondaryStyle20(MaterialTheme.typography)

  @Composable
  fun itemSubtitleFontColor(): Color = when (this) {
    Dpe -> Color.White
  }

  @Composable
  fun itemTitleFont(): TextStyle = homeTitleFont()

  @Composable
  fun itemTitleFontColor(): Color = when (this) {
    Dpe -> Color.White
  }

  @Composable
  fun onboardingButtonStyle(): HFEButtonStyle = when (this) {
    // The onboarding button shares the item details button style.
    Dpe -> itemDetailsButtonStyle()
  }

  @Composable
  fun onboardingTextColor(): Color = itemLabelFontColor()

  @Composable
  fun onboardingTitleFont(): TextStyle = itemTitleFont()

  @SuppressLint("ComposableNaming")
  @Composable
  fun optOutButtonContent(title: String, action: () -> Unit) {
    // The icon and the label both take their color from homeItemForegroundColor, which is white.
    TextButton(
      onClick = action
    ) {
      FontIcon(
        FontAwesomeRegularC.Icon.circleX,
        size = 12.dp,
        modifier = Modifier
          .padding(end = 6.dp),
        color = homeItemForegroundColor()
      )
      // Kotlin's uppercase() uses the invariant locale, so the result does not change with the
      // device language.
      Text(
        text = title.uppercase(),
        style = CompatUtils.primaryStyle11(MaterialTheme.typography),
        color = homeItemForegroundColor(),
        textDecoration = TextDecoration.Underline
      )
    }
  }

  /**
   * Although the type is nullable, Dpe always returns a drawable here; callers still have to
   * handle null.
   */
  val onboardingBg2: Int?
    get() = when (this) {
      Dpe -> R.drawable.dpe_onboarding_bg2
    }

  val onboardingHeaderColor: Color
    get() = when (this) {
      Dpe -> Color.White
    }

  val onboardingLogo: Int?
    get() = when (this) {
      Dpe -> R.drawable.dpe_logo
    }

  val onboardingTopBackground: Int?
    get() = when (this) {
      Dpe -> R.drawable.bg_top_pink
    }

  @SuppressLint("ComposableNaming")
  @Composable
  fun prizeBackground() {
    Image(
      painter = painterResource(R.drawable.dpe_background_pink),
      contentDescription = null,
      modifier = Modifier.fillMaxSize(),
      contentScale = ContentScale.Crop
    )
  }

  @Composable
  fun prizeButtonStyle(): HFEButtonStyle = when (this) {
    Dpe -> HFEButtonStyle.CustomDpePrize
  }

  val showOnboardingWelcomeTo: Boolean
    get() = when (this) {
      Dpe -> true
    }

  val showSpecialOnboarding: Boolean
    get() = when (this) {
      Dpe -> true
    }

  /**
   * The get-site target puts RawRes on the getter, so lint checks that readers get a raw resource
   * id.
   */
  @get:RawRes
  val animationId: Int?
    get() = when (this) {
      Dpe -> {
        R.raw.dpe_butterflies
      }
    }

  companion object

}
