/*
 * Lists what a details screen can open: one show by id, one venue by id, or a group of related
 * show ids, each printing a short label from toString.
 */
package com.zalderex.app.composables.views.details

/**
 * The private constructor limits the subclasses to the three nested here.
 */
sealed class DetailsTarget private constructor() {

    data class ShowTarget(val id: String) : DetailsTarget() {
        override fun toString(): String {
            return "Show(id=$id)"
        }
    }

    data class VenueTarget(val id: String) : DetailsTarget() {
        override fun toString(): String {
            return "Venue(id=$id)"
        }
    }

    data class RelatedShows(val ids: List<String>) : DetailsTarget() {
        override fun toString(): String {
            return "RelatedShows(ids=$ids)"
        }
    }

}
