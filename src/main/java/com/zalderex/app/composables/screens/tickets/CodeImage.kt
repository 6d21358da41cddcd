package com.zalderex.app.composables.screens.tickets

import com.zalderex.app.forks.barcodes.BarcodeType

/**
 * Equality and hashing use both code and type.
 */
data class CodeImage(
    val code: String,
    val type: BarcodeType,
)
