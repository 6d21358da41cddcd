/*
 * Holds one sample activity built in code for previews, with a single content entry whose only
 * action is of type Audio.
 */
package com.zalderex.app.mock

import com.zalderex.app.model.Action
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.HFEActivity

/**
 * Sample objects built in code for previews.
 */
object Mock {
    val MOCK_POI1: HFEActivity = HFEActivity().apply {
        id = "mock-poi-1"
        title = "Sample Coaster"
        // That Audio action is what lets the entry's audioPlayerUrl return its URL.
        interactiveModule = listOf(
            ContentObject(
                id = "mock-poi-1-audio",
                title = "Audio tour",
                content = listOf(Action(type = Action.ActionType.Audio, url = "http://127.0.0.1:8181/media/audio-tour.mp3")),
            )
        )
    }
}
