package com.zalderex.app.model.api

/**
 * The performance a ticket is for, and its seat when it has one.
 */
class TicketPerformance {
    var showName: String? = null
    var showShowName: Boolean = false
    var section: String? = null
    var row: String? = null
    var seat: String? = null
    var seatDescription: String? = null
    var showSeatDescription: Boolean = false

    val showNameIfMeantToShowIt: String?
        get() = showName?.takeIf { showShowName }

    val seatDescriptionIfMeantToShowIt: String?
        get() = seatDescription?.takeIf { showSeatDescription }

    /**
     * "Section A, Row 3, Seat 12"; null when the performance has no seat.
     */
    val sectionRowSeat: String?
        get() = listOfNotNull(section?.let { "Section $it" }, row?.let { "Row $it" }, seat?.let { "Seat $it" })
            .takeIf { it.isNotEmpty() }?.joinToString(", ")
}
