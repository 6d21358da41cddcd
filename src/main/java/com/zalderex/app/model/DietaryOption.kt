package com.zalderex.app.model

/**
 * A dietary label (vegetarian, gluten free ...) with its short icon text. Equal fields are the
 * same option.
 */
data class DietaryOption(
    var id: String = "",
    var title: String? = null,
    var icon: String? = null,
)
