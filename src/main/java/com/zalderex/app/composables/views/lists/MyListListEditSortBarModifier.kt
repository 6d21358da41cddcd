/*
 * Modifier step that adds 12 dp of top padding to whatever modifier it is given.
 */
package com.zalderex.app.composables.views.lists

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object MyListListEditSortBarModifier : (Modifier) -> Modifier {
    override fun invoke(conditional: Modifier): Modifier {
        return conditional.padding(top = 12.dp)
    }
}
