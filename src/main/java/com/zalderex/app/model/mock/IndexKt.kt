package com.zalderex.app.model.mock

import android.content.Context
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.hfeApiMapper
import com.zalderex.app.model.Index

/**
 * Reads the sample index of the previews from res/raw, with its lookup tables built.
 */
fun Index.Companion.mock(context: Context): Index {
    val jsonString = context.resources.openRawResource(R.raw.mock_index).bufferedReader().use { it.readText() }
    return hfeApiMapper.readValue(jsonString, Index::class.java).also { it.postDecode() }
}
