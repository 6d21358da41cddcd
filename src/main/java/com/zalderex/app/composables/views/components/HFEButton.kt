package com.zalderex.app.composables.views.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.mikepenz.iconics.typeface.IIcon
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.forks.fontawesome.FontIcon

/**
 * The app's pill-shaped button: a label with optional icons, sized by [size] and coloured by
 * [style]. A disabled button is greyed out and ignores taps; an inactive one is greyed out but
 * still calls [onClick] (its caller explains why it is unavailable). [leadingIcon] is drawn before
 * the label; [icon] is drawn before it too, or after it when the button opens something outside
 * the app or already has a leading icon.
 */
@Composable
fun HFEButton(
    text: String,
    modifier: Modifier = Modifier,
    disabled: Boolean = false,
    inactive: Boolean = false,
    icon: IIcon? = null,
    leadingIcon: IIcon? = null,
    iconSize: Int? = null,
    opensExternally: Boolean = false,
    size: HFEButtonSize = HFEButtonSize.Medium,
    style: HFEButtonStyle = HFEButtonStyle.Primary,
    onClick: () -> Unit,
) {
    val greyed = disabled || inactive
    val shape = RoundedCornerShape(percent = 50)
    val content = style.contentColor(greyed)
    val border = style.borderColor(greyed)
    val (shadowX, shadowY) = size.shadowOffSet
    val iconDp = iconSize?.dp ?: size.iconSize
    val trailing = icon != null && (opensExternally || leadingIcon != null)
    Row(
        modifier = modifier
            .height(size.height(style))
            .drawShadow(
                alpha = size.shadowAlpha,
                borderRadius = size.height(style) / 2,
                offsetX = shadowX,
                offsetY = shadowY,
                shadowRadius = size.shadowRadius,
                enabled = !greyed && style.backgroundColor(false).alpha > 0f,
            )
            .clip(shape)
            .background(style.backgroundColor(greyed))
            .border(1.dp, border, shape)
            .clickable(enabled = !disabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = size.padding * 2),
        horizontalArrangement = Arrangement.spacedBy(size.padding, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        (leadingIcon ?: icon?.takeUnless { trailing })?.let { FontIcon(it, size = iconDp, color = content) }
        Text(
            text = text,
            style = size.font(MaterialTheme.typography),
            color = content,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        if (trailing && icon != null) FontIcon(icon, size = iconDp, color = content)
    }
}
