/*
 * Shows a full-size fallback message that is centered on both axes, with a title above a body
 * text, both taken from string resources, plus a preview entry for the tooling.
 */
package com.zalderex.app.composables.views.shared

import app.util.compat.CompatUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R

@Composable
fun UnexpectedErrorView() {
    // The 15 dp padding comes before fillMaxSize, so the text is kept off the edges of whatever
    // area hosts it while the column still takes all of that area.
    Column(
        modifier = Modifier
            .padding(15.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The bottom padding sets 15 dp of space between the title and the body text.
        Text(
            text = stringResource(R.string.generic_unexpected_error_title),
            style = CompatUtils.loraBoldStyle25(MaterialTheme.typography),
            modifier = Modifier.padding(bottom = 15.dp),
        )
        // Only the body is given center alignment, so that its lines stay centered when it wraps.
        Text(
            text = stringResource(R.string.generic_unexpected_error_text),
            style = CompatUtils.tertiaryStyle14(MaterialTheme.typography),
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
fun UnexpectedErrorViewPreview() {
    UnexpectedErrorView()
}
