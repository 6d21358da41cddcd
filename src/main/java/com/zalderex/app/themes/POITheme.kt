/*
 * Maps a stored theme key to visual settings: colors, button styles and corners, the audio slider,
 * and the map pin. Most members switch on this with an exhaustive when, so a new entry needs a
 * branch in each. Colors from colorResource need a composition, while mapPinColor reads a Context
 * instead.
 */
package com.zalderex.app.themes

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.SliderStyle
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularS

import androidx.compose.ui.unit.Dp

enum class POITheme(val rawValue: String) {
    Dpe("dpe");

    companion object {
        /**
         * Matches by exact, case-sensitive string: "dpe" gives Dpe, while null, "DPE" or any
         * unknown key gives null.
         */
        fun fromRawValue(rawValue: String?): POITheme? = POITheme.entries.find { it.rawValue == rawValue }
    }

    @Composable
    fun accentColor(): Color {
        return when (this) {
            Dpe -> colorResource(R.color.dpeInteractionBlue)
        }
    }

    /**
     * Replaces the accent's alpha with 0.5 rather than scaling it, so the result is half opaque
     * whatever the accent's own alpha.
     */
    @Composable
    fun accentColorMuted(): Color = accentColor().copy(alpha = 0.5f)

    val buttonFullRoundCorners: Boolean
        get() {
            return when (this) {
                Dpe -> true
            }
        }

    /**
     * Null for Dpe, where buttonFullRoundCorners is true instead.
     */
    val buttonCornerRadius: Dp?
        get() {
            return when (this) {
                Dpe -> null
            }
        }

    val primaryButtonStyle: HFEButtonStyle
        get() {
            return when (this) {
                Dpe -> HFEButtonStyle.POIThemeDpePrimary
            }
        }

    val secondaryButtonStyle: HFEButtonStyle
        get() {
            return when (this) {
                Dpe -> HFEButtonStyle.POIThemeDpeSecondary
            }
        }

    val tertiaryButtonStyle: HFEButtonStyle
        get() {
            return when (this) {
                Dpe -> HFEButtonStyle.POIThemeDpeTertiary
            }
        }

    val floatingButtonStyle: HFEButtonStyle
        get() {
            return when (this) {
                Dpe -> HFEButtonStyle.POIThemeDpeFloatingButton
            }
        }

    /**
     * Only Primary, Secondary and Tertiary are swapped for this theme's styles; any other style
     * comes back unchanged, so floatingButtonStyle is never chosen here.
     */
    fun overrideForStyle(style: HFEButtonStyle): HFEButtonStyle {
        return when (style) {
            HFEButtonStyle.Primary -> this.primaryButtonStyle
            HFEButtonStyle.Secondary -> this.secondaryButtonStyle
            HFEButtonStyle.Tertiary -> this.tertiaryButtonStyle
            else -> style
        }
    }

    /**
     * Typed as nullable even though the Dpe branch always yields a color, so callers must still
     * handle null.
     */
    @Composable
    fun propertyBarColor(): Color? {
        return when (this) {
            Dpe -> colorResource(R.color.dpePrimaryPink)
        }
    }

    @Composable
    fun highlightedTagColor(): Color? {
        return when (this) {
            Dpe -> colorResource(R.color.dpePrimaryPink)
        }
    }

    @Composable
    fun lightHighlightedBackground(): Color? {
        return when (this) {
            Dpe -> colorResource(R.color.dpeVeryLightPink)
        }
    }

    val audioPlayerSlider: SliderStyle
        get() {
            return when (this) {
                Dpe -> SliderStyle.AudioPlayerThemeDpe
            }
        }

    @Composable
    fun audioPlayerSliderPrimaryColor(): Color {
        return when (this) {
            Dpe -> colorResource(R.color.dpePrimaryPink)
        }
    }

    @Composable
    fun audioPlayerSliderSecondaryColor(): Color {
        return when (this) {
            Dpe -> colorResource(R.color.dpeBrightPink)
        }
    }

    val mapPinIcon: com.mikepenz.iconics.typeface.IIcon
        get() {
            return when (this) {
                Dpe -> FontAwesomeRegularS.Icon.star
            }
        }

    /**
     * Returns a packed color Int from the Context instead of a Compose Color, so it can be called
     * outside a composition.
     */
    fun mapPinColor(context: Context): Int {
        return when (this) {
            Dpe -> context.getColor(R.color.dpePrimaryPink)
        }
    }

}
