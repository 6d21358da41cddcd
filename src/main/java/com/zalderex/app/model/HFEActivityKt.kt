/*
 * Resolves ids to activities through the index, in input order; unknown ids, or a null index, are
 * skipped.
 */
package com.zalderex.app.model

fun List<String>.activitiesFromIds(index: Index?): List<HFEActivity> {
    val acts = mutableListOf<HFEActivity>()
    this.forEach {
        val activity = index?.activitiesById?.get(it)
        if(activity != null) {
            acts.add(activity)
        }
    }
    return acts
}
