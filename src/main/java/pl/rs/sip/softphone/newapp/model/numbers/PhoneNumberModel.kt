package pl.rs.sip.softphone.newapp.model.numbers

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One of the user's own numbers, as number/getUserNumbers lists it; passed between screens. */
data class PhoneNumberModel(
    val id: Int = 0,
    @SerializedName("number") val phoneNumber: String = "",
    val name: String = "",
    val color: String = "",
    /** The number's SIP password. */
    val password: String = "",
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id); parcel.writeString(phoneNumber); parcel.writeString(name); parcel.writeString(color); parcel.writeString(password)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PhoneNumberModel> {
        override fun createFromParcel(parcel: Parcel) =
            PhoneNumberModel(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<PhoneNumberModel>(size)
    }
}
