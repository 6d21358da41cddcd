/*
 * Builds a MyList named "Test" whose entries wrap random Index.mock(context) activities that have
 * an appImage.
 */
package com.zalderex.app.model.mock

import android.content.Context

import com.zalderex.app.model.Index
import com.zalderex.app.model.MyList
import com.zalderex.app.model.MyListActivity
import com.zalderex.app.model.MyListItem

fun MyList.Companion.previewItems(context: Context, number: Int): MyList {
    val myList = MyList().also {
        it.name = "Test"
    }

    myList.items = (0 until number).map {
        // Index.mock runs once per entry; picks can repeat, and a number of zero or less gives an
        // empty list.
        val item = Index.mock(context).activities!!
            .filter { activity -> activity.appImage != null }
            .random() as MyListItem

        MyListActivity(item)
    }.toMutableList()

    return myList
}
