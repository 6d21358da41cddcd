package com.zalderex.app.composables.views.components

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.dollywood.parkguide.R
import com.zalderex.app.themes.POITheme

/**
 * The looks of an HFEButton: fill, content (label and icon) and border colours. The POITheme
 * styles take their accent from the theme; a disabled button of any style is greyed out.
 */
enum class HFEButtonStyle(val theme: POITheme? = null) {
    Primary,
    Secondary,
    Tertiary,
    PrimaryDestructive,
    CustomDpePrize,
    CustomDpeItemDetails,
    POIThemeDpePrimary(POITheme.Dpe),
    POIThemeDpeSecondary(POITheme.Dpe),
    POIThemeDpeTertiary(POITheme.Dpe),
    POIThemeDpeFloatingButton(POITheme.Dpe);

    @Composable
    private fun accent(): Color = theme?.accentColor() ?: colorResource(R.color.accent)

    @Composable
    fun backgroundColor(disabled: Boolean): Color {
        if (disabled) {
            return when (this) {
                Tertiary, POIThemeDpeTertiary -> Color.Transparent
                else -> colorResource(R.color.appBarButtonDisabled)
            }
        }
        return when (this) {
            Primary, POIThemeDpePrimary -> accent()
            Secondary, POIThemeDpeSecondary -> Color.White
            Tertiary, POIThemeDpeTertiary -> Color.Transparent
            PrimaryDestructive -> colorResource(R.color.conditionError)
            CustomDpePrize -> colorResource(R.color.dpePrimaryPink)
            CustomDpeItemDetails -> colorResource(R.color.dpeCtaBackground)
            POIThemeDpeFloatingButton -> colorResource(R.color.dpeFloatingButtonBackground)
        }
    }

    @Composable
    fun contentColor(disabled: Boolean): Color {
        if (disabled) return colorResource(R.color.textInactive)
        return when (this) {
            Primary, POIThemeDpePrimary, PrimaryDestructive, CustomDpePrize -> Color.White
            Secondary, POIThemeDpeSecondary, Tertiary, POIThemeDpeTertiary -> accent()
            CustomDpeItemDetails -> colorResource(R.color.dpePrimaryPink)
            POIThemeDpeFloatingButton -> Color.White
        }
    }

    /**
     * Styles without a visible outline get their fill colour (or transparent), so every button
     * has the same 1dp border box.
     */
    @Composable
    fun borderColor(disabled: Boolean): Color {
        return when (this) {
            Secondary, POIThemeDpeSecondary ->
                if (disabled) colorResource(R.color.primaryButtonBorderDisabled) else accent()
            CustomDpeItemDetails -> colorResource(R.color.dpeCtaBorder)
            POIThemeDpeFloatingButton -> colorResource(R.color.dpeFloatingButtonBorder)
            else -> backgroundColor(disabled)
        }
    }

    /**
     * The same colours as Material3 button colours, enabled and disabled.
     */
    @Composable
    fun colors(): ButtonColors = ButtonDefaults.buttonColors(
        containerColor = backgroundColor(false),
        contentColor = contentColor(false),
        disabledContainerColor = backgroundColor(true),
        disabledContentColor = contentColor(true),
    )
}
