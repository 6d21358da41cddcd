// Stand-in for ML Kit's barcode scanner (see BarcodeScanning.kt): what ZXing read, as the source of ML Kit's Barcode.
package com.google.mlkit.vision.barcode

import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource

internal class QrSource(private val text: String) : BarcodeSource {
    override fun getFormat() = Barcode.FORMAT_QR_CODE
    override fun getValueType() = if (text.startsWith("http://") || text.startsWith("https://")) Barcode.TYPE_URL else Barcode.TYPE_TEXT
    override fun getBoundingBox() = null
    override fun getCalendarEvent() = null
    override fun getContactInfo() = null
    override fun getDriverLicense() = null
    override fun getEmail() = null
    override fun getGeoPoint() = null
    override fun getPhone() = null
    override fun getSms() = null
    override fun getUrl() = null
    /**
     * Even for a TYPE_URL value this stub gives null, unlike ML Kit, which returns the parsed URL
     * bookmark.
     */
    override fun getWifi() = null
    override fun getDisplayValue() = text
    override fun getRawValue() = text
    override fun getRawBytes() = text.toByteArray()
    override fun getCornerPoints() = null
}
