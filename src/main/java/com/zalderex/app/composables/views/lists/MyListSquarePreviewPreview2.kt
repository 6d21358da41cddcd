/*
 * Renders the list tile in the IDE preview for lists of one to four items, at a wide size and a
 * small square size. The preview items are built from the current context.
 */
package com.zalderex.app.composables.views.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalderex.app.model.MyList
import com.zalderex.app.model.mock.previewItems

@Preview
@Composable
internal fun MyListSquarePreviewPreview() {

   val context = LocalContext.current
    Column(modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {


        // At 150 by 100 the four cases show each layout branch: a full-width image, a split, a
        // split column, and the fourth item being dropped.
        MyListSquarePreview(MyList.previewItems(context, 1), width = 150f, height = 100f)
        MyListSquarePreview(MyList.previewItems(context, 2), width = 150f, height = 100f)
        MyListSquarePreview(MyList.previewItems(context, 3), width = 150f, height = 100f)
        MyListSquarePreview(MyList.previewItems(context, 4), width = 150f, height = 100f)


        // The 48 by 48 row checks that the same splits still read at icon size.
        MyListSquarePreview(MyList.previewItems(context, 1), width = 48f, height = 48f)
        MyListSquarePreview(MyList.previewItems(context, 2), width = 48f, height = 48f)
        MyListSquarePreview(MyList.previewItems(context, 3), width = 48f, height = 48f)
        MyListSquarePreview(MyList.previewItems(context, 4), width = 48f, height = 48f)

    }
}
