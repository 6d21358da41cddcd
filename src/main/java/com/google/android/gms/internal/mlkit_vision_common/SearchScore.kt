package com.google.android.gms.internal.mlkit_vision_common

/**
 * The app's search scoring (an R8-outlined helper of the explore search): each query word that
 * the text contains, ignoring case, adds the field's weight.
 */
object SearchScore {
    @JvmStatic
    fun of(text: String, query: List<String>, weight: Double): Double {
        val lowered = text.lowercase()
        return query.count { lowered.contains(it) } * weight
    }
}
