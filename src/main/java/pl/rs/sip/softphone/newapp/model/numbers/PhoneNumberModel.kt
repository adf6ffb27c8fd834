package pl.rs.sip.softphone.newapp.model.numbers

import android.os.Parcel
import android.os.Parcelable

/**
 * Minimal form for the messages screens (issue 5 owns the full model): one of the user's numbers,
 * with the members PhoneNumbersAdapter and the send listeners read.
 */
data class PhoneNumberModel(val id: Int, val phoneNumber: String, val name: String, val color: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(phoneNumber)
        dest.writeString(name)
        dest.writeInt(color)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhoneNumberModel> {
            override fun createFromParcel(p: Parcel) = PhoneNumberModel(p.readInt(), p.readString()!!, p.readString()!!, p.readInt())
            override fun newArray(size: Int) = arrayOfNulls<PhoneNumberModel>(size)
        }
    }
}
