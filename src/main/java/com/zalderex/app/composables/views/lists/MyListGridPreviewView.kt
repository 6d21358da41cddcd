/*
 * Renders a list's preview card at a caller-given width, which is read as dp: a 100-high square on
 * top, then the title and subtitle. Lists with a count of zero get the empty-state square instead
 * of the preview square. Tapping anywhere in the card, without a ripple, navigates to that list by
 * its id through the navigator taken from LocalNav.
 */
package com.zalderex.app.composables.views.lists

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.model.MyListBase
import com.zalderex.app.composables.views.lists.MyListSquarePreview as MyListSquare
import java.util.Locale
import app.util.compat.CompatUtils

@Composable
fun MyListGridPreviewView(list: MyListBase, width: Float) {
    val nav = LocalNav.current

    Column(modifier = Modifier
        .width(width.dp)
        .noRippleClickable { nav.navigateToMyList(list.id) },
        verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The count drives the choice, so a list of one item, for example, shows MyListSquare.
        if(list.count == 0)
            MyListSquareEmptyStateView(stringResource(R.string.lists_empty_add_items), width, 100.0f)
        else
            MyListSquare(list, width, 100.0f)

        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
            // The title is cut to one line and the subtitle to two, which keeps the text under the
            // square short.
            Text(list.title, maxLines = 1, style = CompatUtils.loraBoldStyle12(MaterialTheme.typography))
            Text(list.subtitle(), maxLines = 2, style = CompatUtils.tertiaryStyle14(MaterialTheme.typography))
        }
    }
}

/**
 * Draws a width by height dp box in the accent colour with the text and a large plus sign centred.
 */
@Composable
fun MyListSquareEmptyStateView(text: String, width: Float, height: Float) {
    Box(
        Modifier
            .size(width.dp, height.dp)
            .drawShadow(color = Color.Black, alpha = 0.5f, borderRadius = 4.dp, offsetY = 1.dp, offsetX = 2.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(color = colorResource(id = R.color.accentMuted))
        , contentAlignment = Alignment.Center) {

        Row(Modifier, horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            // One shadow is shared by the label and the plus sign so both look the same.
            val shadow = Shadow(color = Color.Black.copy(alpha = 0.5f), offset = Offset(0.0f, 2.0f), blurRadius = 2.0f)
            // Locale.ROOT keeps the uppercasing the same on every device language.
            Text(text.uppercase(Locale.ROOT), color = Color.White, style = CompatUtils.primaryStyle16(MaterialTheme.typography).copy(shadow = shadow))
            Text("+", color = Color.White, style = CompatUtils.tertiaryStyle(MaterialTheme.typography).copy(fontSize = 32.sp, shadow = shadow))
        }
    }
}
