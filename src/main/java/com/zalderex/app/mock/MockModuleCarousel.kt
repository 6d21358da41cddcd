package com.zalderex.app.mock

import com.zalderex.app.model.ContentModule
import com.zalderex.app.model.ContentModuleType
import com.zalderex.app.model.ContentObject

/**
 * A carousel module with two cards for previews.
 */
fun MockModuleCarousel(): ContentModule = ContentModule(
    id = "mock-carousel",
    type = ContentModuleType.Carousel,
    contents = listOf(
        ContentObject(id = "mock-carousel-1", title = "Festival of Lights", subtitle = "Every evening this winter"),
        ContentObject(id = "mock-carousel-2", title = "Summer Nights", subtitle = "Fireworks on weekends"),
    ),
)
