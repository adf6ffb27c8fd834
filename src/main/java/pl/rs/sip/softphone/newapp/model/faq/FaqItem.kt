/*
 * An FAQ entry that is written to a Parcel and read back from it field by field.
 */
package pl.rs.sip.softphone.newapp.model.faq

import android.os.Parcel
import android.os.Parcelable

/** One FAQ entry; Parcelable, as FaqDetailsFragment reads it from its "faq" argument. */
data class FaqItem(val id: Int = 0, val question: String = "", val answer: String = "") : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(question)
        parcel.writeString(answer)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FaqItem> {
        /**
         * Reads in the same order that writeToParcel writes (id, question, answer); a null string
         * becomes an empty one.
         */
        override fun createFromParcel(parcel: Parcel) =
            FaqItem(parcel.readInt(), parcel.readString() ?: "", parcel.readString() ?: "")

        override fun newArray(size: Int) = arrayOfNulls<FaqItem>(size)
    }
}
