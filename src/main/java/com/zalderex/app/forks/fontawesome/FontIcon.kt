/*
 * Composable that draws one Font Awesome glyph as an Image. It resolves an icon from an IIcon or a
 * code string, wraps it in a remembered IconicsPainter, and optionally tints it. Size, alignment,
 * scaling and alpha pass straight to Image.
 */
package com.zalderex.app.forks.fontawesome

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mikepenz.iconics.compose.IconicsConfig
import com.mikepenz.iconics.compose.IconicsPainter
import com.mikepenz.iconics.typeface.IIcon

@Composable
fun FontIcon(
    icon: IIcon? = null,
    code: String? = null,
    size: Dp = 16.dp,
    contentDescription: String? = null,
    @StringRes descriptionResource: Int = 0,
    modifier: Modifier = Modifier,
    iconicsConfig: IconicsConfig = IconicsConfig(),
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    color: Color? = null,
) {
    // An explicit icon wins over code; if neither gives an icon, the space icon is used so the
    // painter always has something to draw.
    val resolved: IIcon = icon ?: FontAwesomeIconResolver.resolveIcon(code) ?: FontAwesomeRegularS.Icon.space

    // The painter is keyed on the resolved icon and the config, so it is rebuilt only when one of
    // them changes.
    val painter = remember(resolved, iconicsConfig) {
        IconicsPainter(resolved, iconicsConfig)
    }

    // SrcIn keeps the glyph's shape and replaces its colors with the given color. A null color
    // leaves the painter's own colors.
    val colorFilter = color?.let {
        BlendModeColorFilter(it, BlendMode.SrcIn)
    }

    // An explicit description wins, then the string resource when its id is nonzero, otherwise an
    // empty string.
    Image(
        painter = painter,
        modifier = modifier.size(size),
        contentDescription = contentDescription ?: if (descriptionResource != 0) stringResource(id = descriptionResource) else "",
        contentScale = contentScale,
        alignment = alignment,
        alpha = alpha,
        colorFilter = colorFilter
    )
}
