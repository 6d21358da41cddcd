/*
 * Draws a labelled on/off toggle: a row whose label fills the free width, beside a 40 by 20 dp
 * track with a round thumb that slides between its edges. The composable keeps no checked state.
 * The caller passes isOn and must feed the value from onCheckedChange back in, since the thumb and
 * track color follow only isOn. A private helper turns the target side into an animated alignment.
 */
package com.zalderex.app.composables.views.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalderex.app.extensions.innerShadow
import com.dollywood.parkguide.R
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column

/**
 * Tapping anywhere on the row, label included, requests the opposite of isOn; with a null callback
 * or enabled false, a tap changes nothing.
 */
@Composable
fun HFESwitchRow(
    isOn: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    text: @Composable () -> Unit,
) {
    // Bias -1 puts the thumb at the left edge and 1 at the right; each flip of isOn animates
    // between them.
    val alignment by animateAlignmentAsState(if (isOn) 1f else -1f)

    // With indication null, taps draw no ripple or highlight on the row.
    Row(
        modifier =
        modifier.clickable(
            enabled = enabled,
            interactionSource = interactionSource,
            indication = null,
            onClick = { onCheckedChange?.invoke(!isOn) }
        )
    ) {
        // Texto ocupa o espaço restante ao lado do toggle
        Box(
            modifier = Modifier.weight(1f),
        ) {
            text()
        }

        // Switch com fundo e borda
        Box(
            modifier = Modifier.size(40.dp, 20.dp),
            contentAlignment = alignment
        ) {

            // A 100 dp radius exceeds half the 20 dp height, so the track's ends come out fully
            // round.
            val shape = RoundedCornerShape(100.dp)
            // Parte de fora
            Box(
                modifier =
                Modifier
                    .fillMaxSize()
                    .clip(shape)
                    .innerShadow(
                        color = Color.Black.copy(alpha = 0.3f),
                        spread = 2.dp,
                        blurRadius = 4.dp,
                        offsetY = 3.dp
                    )
                    .background(
                        color = colorResource(if (isOn) R.color.accent else R.color.toggleInactive)
                    )
                    .border(2.dp, colorResource(R.color.accent), shape)
            )

            // Parte de dentro
            Box(
                modifier =
                Modifier
                    .size(20.dp)
                    .background(
                        shape = CircleShape,
                        color = colorResource(R.color.toggleThumb)
                    )
                    .border(2.dp, colorResource(R.color.accent), shape)
            )
        }
    }
}

// Anima o bias horizontal entre -1 (esquerda) e 1 (direita)
@Composable
private fun animateAlignmentAsState(targetBiasValue: Float): State<BiasAlignment> {
    // The bias moves gradually toward each new target with the default animation spec, passing
    // through values between -1 and 1.
    val bias by animateFloatAsState(targetValue = targetBiasValue)
    // The thumb sits (space / 2) * (1 + bias) from the left; with 20 dp of free width, bias -1
    // gives 0 dp, 0 gives 10 dp and 1 gives 20 dp.
    return derivedStateOf { BiasAlignment(bias, 0f) }
}

@Preview
@Composable
private fun HFESwitchPreview() {
    Column(
        modifier =
        Modifier
            .background(Color.White)
            .padding(15.dp),

        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The callbacks ignore the new value, so tapping in the preview leaves each row in its
        // state.
        HFESwitchRow(
            isOn = false,
            onCheckedChange = {}
        ) { Text("Hello World", color = Color.Black) }

        HFESwitchRow(
            isOn = true,
            onCheckedChange = {}
        ) { Text("Hello World", color = Color.Black) }
    }
}
