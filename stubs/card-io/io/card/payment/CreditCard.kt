// Stand-in for card.io's CreditCard (see CardIOActivity here): the card that a scan reads, with the fields the app reads.
package io.card.payment

import android.os.Parcel
import android.os.Parcelable

class CreditCard(
    @JvmField var cardNumber: String? = null,
    @JvmField var expiryMonth: Int = 0,
    @JvmField var expiryYear: Int = 0,
    @JvmField var cardholderName: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardNumber)
        dest.writeInt(expiryMonth)
        dest.writeInt(expiryYear)
        dest.writeString(cardholderName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditCard> {
            override fun createFromParcel(source: Parcel) = CreditCard(source.readString(), source.readInt(), source.readInt(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<CreditCard>(size)
        }
    }
}
