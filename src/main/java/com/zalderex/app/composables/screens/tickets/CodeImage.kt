package com.zalderex.app.composables.screens.tickets

import com.zalderex.app.forks.barcodes.BarcodeType

/**
 * Equality and hashing use both the code and its barcode type.
 */
data class CodeImage(
    val qrCode: String,
    val barcodeType: BarcodeType,
)
