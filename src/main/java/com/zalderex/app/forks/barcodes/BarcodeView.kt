package com.zalderex.app.forks.barcodes

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Draws [value] as a [type] barcode. The bitmap is [width] x [height] dp times
 * [resolutionFactor] pixels, made off the main thread; until it is ready a progress indicator
 * shows when [showProgress] is set.
 */
@Composable
fun BarcodeView(
    modifier: Modifier = Modifier,
    showProgress: Boolean = true,
    resolutionFactor: Int = 1,
    width: Dp,
    height: Dp,
    type: BarcodeType,
    value: String,
) {
    val bitmap by produceState<ImageBitmap?>(null, type, value, width, height, resolutionFactor) {
        this.value = withContext(Dispatchers.Default) {
            type.getImageBitmap((width.value * resolutionFactor).toInt(), (height.value * resolutionFactor).toInt(), value)
        }
    }
    Box(modifier, contentAlignment = Alignment.Center) {
        val image = bitmap
        if (image != null) {
            Image(bitmap = image, contentDescription = value, modifier = Modifier.fillMaxSize())
        } else if (showProgress) {
            CircularProgressIndicator()
        }
    }
}
