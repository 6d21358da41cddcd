/*
 * Draws a fixed 50 by 30 dp ticket badge: a rounded, shadowed box filled with the enabled ticket
 * background color, with the ticket drawable centered inside and tinted with the enabled icon
 * color. It takes no parameters, so its size and colors are the same at every call site.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.drawShadow

@Composable
fun TicketIconView() {
    // widget size values
    val ticketWidth = 50f;
    // The image keeps this full height, but its width is trimmed by 6 to 44 dp, which leaves 3 dp
    // on each side once centered.
    val ticketHeight = 30f;
    // shadow offset, elevation, and corner radius values
    val shadowOffset = 1.0f;
    // The elevation doubles as the shadow blur radius, and the one offset is used on both axes, so
    // the shadow falls 1 dp down and 1 dp right.
    val shadowElevation = 4f;
    // drawShadow comes before clip in the chain below, so the shadow is drawn outside the rounded
    // clip; swapping the two would cut it off.
    val cornerRadius = 4f;
    // rounded corner rectangle box containing ticket icon
    val ticketIconModifier = Modifier
        .size(ticketWidth.dp, ticketHeight.dp)
        .drawShadow(
            color = Color.Black,
            alpha = 0.3f,
            blurRadius = shadowElevation.dp,
            offsetX = shadowOffset.dp,
            offsetY = shadowOffset.dp
        )
        .clip(RoundedCornerShape(cornerRadius.dp))
        .background(
            colorResource(R.color.ticketBgEnabled)
        )
    // rounded corner rectangle box containing ticket icon
    Box(
        modifier = ticketIconModifier,
        contentAlignment = Alignment.Center
    ) {
        // set ticket icon to vector image graphic, tinted with the enabled icon color
        Image(
            painter = painterResource(R.drawable.ticket_icon),
            contentDescription = stringResource(R.string.tickets_tabs_tickets),
            modifier = Modifier
                .size((ticketWidth - 6).dp, (ticketHeight).dp)
                .align(Alignment.Center),
            colorFilter = ColorFilter.tint(
                colorResource(R.color.ticketIconEnabled),
                blendMode = BlendMode.SrcIn
            )
        )
    }
}
