/*
 * Shows two POICardSmaller previews stacked in a padded column, both built from
 * HFEActivity.forPreview(). The first uses the default arguments and the second passes true for
 * both boolean parameters.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.mock.forPreview

val smallerPoiCardsLambda: @androidx.compose.runtime.Composable () -> kotlin.Unit =
    @androidx.compose.runtime.Composable {
        // The column has 20 dp padding on every side and a 15 dp gap between the cards.
        Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(15.dp)) {
            com.zalderex.app.composables.views.shared.POICardSmaller(HFEActivity.forPreview())
            com.zalderex.app.composables.views.shared.POICardSmaller(HFEActivity.forPreview(), true, true)
        }
    }
