/*
 * Builds a horizontal lazy row of two featured POI cards from mock data. Each item lambda loads
 * the mock index for the current context, picks an activity by title and hands it to
 * POICardFeatured. Because both items use the same lookup, they show the same activity.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zalderex.app.model.Index
import com.zalderex.app.model.mock.mock

// Card for the first mock activity whose title contains "Pumpkin"
val featuredPumpkinItemLambda: @androidx.compose.runtime.Composable LazyItemScope.() -> kotlin.Unit =
    @androidx.compose.runtime.Composable {
        // first throws NoSuchElementException if nothing matches. The !! operators throw if
        // activities is null or if any title checked before a match is null. The contains check is
        // case-sensitive.
        val activity = Index.mock(LocalContext.current).activities!!.first { it.title!!.contains("Pumpkin") }
        com.zalderex.app.composables.views.shared.POICardFeatured(activity)
    }
val featuredPumpkinItemRepeatLambda: @androidx.compose.runtime.Composable LazyItemScope.() -> kotlin.Unit =
    @androidx.compose.runtime.Composable {
        val activity = Index.mock(LocalContext.current).activities!!.first { it.title!!.contains("Pumpkin") }
        com.zalderex.app.composables.views.shared.POICardFeatured(activity)
    }
val featuredPoiRowLambda: @androidx.compose.runtime.Composable () -> kotlin.Unit =
    @androidx.compose.runtime.Composable {
        // The 15 dp horizontal padding insets the first and last cards, and the 9 dp spacing
        // separates neighbours.
        LazyRow(contentPadding = PaddingValues(horizontal = 15.dp), horizontalArrangement = Arrangement.spacedBy(9.dp)) {
            item(content = featuredPumpkinItemLambda)
            item(content = featuredPumpkinItemRepeatLambda)
        }
    }
