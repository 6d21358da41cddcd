/*
 * Draws a one-line section header with an icon and a title on the left. When both a call-to-action
 * label and its action are supplied, it also shows that label upper-cased, tappable and pushed to
 * the right edge.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontIcon
import com.mikepenz.iconics.typeface.IIcon
import app.util.compat.CompatUtils

/**
 * The trailing label appears only when cta and ctaAction are both non-null; passing just one of
 * them hides it without any error.
 */
@Composable
fun SimpleHeader(icon: IIcon, title: String, cta: String? = null, ctaAction: (() -> Unit)? = null) {
    val textStyle = CompatUtils.loraBoldStyle19(MaterialTheme.typography)
    Row(
            modifier = Modifier
                    .padding(dimensionResource(R.dimen.modulePadding)),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
    ) {
        FontIcon(icon = icon, size = 19.dp, color = colorResource(R.color.detailsIcon))
        // alignByBaseline on both texts puts the title and the smaller trailing label on one text
        // baseline, even though their styles differ; the icon stays vertically centred.
        Text(
                text = title,
                modifier = Modifier.alignByBaseline(),
                style = textStyle,
        )
        // Checking both values here also smart-casts them to non-null, so the lines below can use
        // them directly.
        if (cta != null && ctaAction != null) {
            // The weighted spacer takes all the width left over, which puts the label at the end
            // of the row; without it, spacedBy would place the label right after the title.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                    text = cta.uppercase(),
                    style = CompatUtils.primaryStyle11(MaterialTheme.typography),
                    color = colorResource(id = R.color.accent),
                    modifier = Modifier.alignByBaseline().noRippleClickable(onClick = ctaAction)
            )
        }
    }
}
