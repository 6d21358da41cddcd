package com.zalderex.app.model.api

data class TicketGroup(var tickets: List<Ticket>) {

    val id: String
        get() = tickets.joinToString("-") { it.id ?: "" } // Unique ID built from the IDs of all tickets

    override fun equals(other: Any?): Boolean {
        // Equality and hash use only the joined ticket IDs, so replacing tickets changes both.
        return (other as? TicketGroup)?.id == this.id
    }

    override fun hashCode(): Int {
        return id.hashCode() // Use the ID for hash code calculation
    }
}
