/*
 * Shows a single row of dietary details for a menu item: a small black badge for each dietary
 * restriction's icon, followed by one formatted line listing its restriction values. The row is
 * drawn when either source has entries, so it may hold only badges or only the text.
 */
package com.zalderex.app.composables.views.details

import app.util.compat.CompatUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dollywood.parkguide.R
import com.zalderex.app.model.OfflineMenuItem

@Composable
fun DietaryRestrictionsView(item: OfflineMenuItem, modifier: Modifier = Modifier) {
    if(!item.restrictionValues.isNullOrEmpty() || item.dietaryRestrictions.isNotEmpty()) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
        ) {
            // Small badge per dietary option icon
            item.dietaryRestrictions.forEach {
                Text(
                    text = it.icon?.uppercase().orEmpty(),
                    style = CompatUtils.primaryStyle(MaterialTheme.typography).copy(fontSize = 7.sp),
                    color = Color.White,
                    modifier = Modifier
                        .background(Color.Black, RoundedCornerShape(3.dp))
                        .padding(horizontal = 2.dp)
                        .padding(vertical = 2.5.dp)
                )
            }

            // Checking for an empty list here stops the format string from being shown with
            // nothing in it, which could happen when only the badges made the row appear.
            item.restrictionValues?.takeIf { it.isNotEmpty() }?.let { restrictions ->
                stringResource(R.string.details_food_restrictions).let { format ->
                    Text(
                        text = String.format(format, restrictions.joinToString(separator = ", ")),
                        style = CompatUtils.secondaryStyle10(MaterialTheme.typography)
                    )
                }
            }
        }
    }
}
