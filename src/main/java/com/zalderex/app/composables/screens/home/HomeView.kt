/*
 * Draws the home screen from the shared info index. A scrolling column shows the first home
 * header, if there is one, followed by one filterable module for each home content entry. A fixed
 * 54dp strip, declared after the column in the same Box, draws over the top of the content with a
 * gradient from half-transparent black to fully transparent.
 */
package com.zalderex.app.composables.screens.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.zalderex.app.composables.views.home.showHomeHeader
import com.zalderex.app.composables.views.shared.FilterableContentModule
import com.zalderex.app.service.localInfo

@Composable
fun HomeView() {
    val info = localInfo.current
    // The scroll position is remembered across recompositions, so an update to the index content
    // does not reset it.
    val scrollState = rememberScrollState()
    Box(

            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,

        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Only the first header is shown; a null index or an empty header list shows
                // nothing.
                info.index?.homeHeader?.firstOrNull()?.let { showHomeHeader(it) }
                info.index?.homeContent?.forEach() { contentModule ->
                    FilterableContentModule(contentModule)
                }
            }
            // Declaring this after the Column makes it draw on top of the scrolled content, and
            // align pins it to the top whatever the scroll offset.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(54.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Black.copy(alpha = 0.5f), Color.Black.copy(
                                    alpha = 0f
                                )
                            )
                        )
                    ), contentAlignment = Alignment.TopStart
            ) {
                Spacer(modifier = Modifier.height(54.dp + 20.dp))
            }
        }
}
