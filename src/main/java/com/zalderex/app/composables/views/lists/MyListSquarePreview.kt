/*
 * Draws a rounded, shadowed tile showing thumbnails from the first three items of a list, laid out
 * by item count. With one item its image fills the tile. With two or more items the first image
 * takes the left 60% and a column on the right 40% holds the second image. A third item splits
 * that column into two stacked halves. An empty list leaves only the header-coloured background.
 */
package com.zalderex.app.composables.views.lists

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.model.MyListBase
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localMyListsManager

@Composable
fun MyListSquarePreview(
    list: MyListBase,
    width: Float,
    height: Float,
) {
    val info = localInfo.current
    val lists = localMyListsManager.current
    // Items are resolved from the list using the ambient info, so the tile reflects whatever that
    // lookup returns at composition time.
    val items = list.items(info)

    val itemCount = items.count()
    // The same 1 dp value is the gap between images in both the row and the column, and the
    // shadow's vertical offset.
    val spacing = 1f

    Row(
        modifier = Modifier
            .size(width.dp, height.dp)
            .drawShadow(
                color = Color.Black,
                alpha = 0.5f,
                borderRadius = 4.dp,
                offsetY = spacing.dp,
                blurRadius = 2.dp
            )
            .clip(RoundedCornerShape(4.dp))
            .background(colorResource(R.color.headerFill)),
        horizontalArrangement = Arrangement.spacedBy(spacing.dp)
    ) {
        // getOrNull keeps an empty list from throwing; it just draws no image.
        items.getOrNull(0)?.let { firstItem ->
            AsyncImage(
                model = firstItem.thumbnail,
                contentDescription = firstItem.listItemtitle,
                modifier = Modifier.size(
                    if (itemCount > 1) {
                        // For example, width 150 gives the first image 90 dp and the right column
                        // 60 dp.
                        width * 0.6f
                    } else {
                        width
                    }.dp, height.dp),
                contentScale = ContentScale.Crop
            )
        }

        // Items past the third are never drawn, so four or more items look the same as three.
        if (itemCount > 1) {
            val secondItem = items.getOrNull(1)

            Column(
                modifier = Modifier.size((width * 0.4f).dp, height.dp),
                verticalArrangement = Arrangement.spacedBy(spacing.dp)
            ) {
                AsyncImage(
                    model = secondItem?.thumbnail,
                    contentDescription = secondItem?.listItemtitle,
                    modifier = Modifier.size(
                        (width * 0.4f).dp,
                        (if (itemCount > 2) {
                            // With three or more items, height 100 gives the second image 50 dp.
                            height / 2f
                        } else {
                            height
                        }).dp),
                    contentScale = ContentScale.Crop
                )
                if (itemCount > 2) {
                    val thirdItem = items.getOrNull(2)
                    AsyncImage(
                        model = thirdItem?.thumbnail,
                        contentDescription = thirdItem?.listItemtitle,
                        modifier = Modifier.size((width * 0.4f).dp, ((height / 2f) - spacing).dp),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}
