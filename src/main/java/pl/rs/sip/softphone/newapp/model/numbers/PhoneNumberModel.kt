/*
 * Flattens a phone number into a Parcel by hand so it can travel between screens. writeToParcel
 * and CREATOR must read and write the same fields in the same order, so a new field has to be
 * added to both at the same position.
 */
package pl.rs.sip.softphone.newapp.model.numbers

import android.os.Parcel
import android.os.Parcelable

/**
 * One of the user's temporary numbers (or the one being built in the create flow): colour as a
 * colour int, active days as Calendar day numbers, and the hours it is active unless [allDay].
 */
data class PhoneNumberModel(
    var id: Int = 0,
    var phoneNumber: String = "",
    var name: String = "",
    var color: Int = 0,
    var password: String = "",
    var validUntil: String = "",
    var activeDays: MutableList<Int> = mutableListOf(),
    var allDay: Boolean = true,
    var startTime: Range? = null,
    var endTime: Range? = null,
    var marketingAgreed: Boolean? = null,
    var termsAgreed: Boolean? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id); parcel.writeString(phoneNumber); parcel.writeString(name); parcel.writeInt(color)
        parcel.writeString(password); parcel.writeString(validUntil); parcel.writeList(activeDays)
        parcel.writeInt(if (allDay) 1 else 0)
        // Both times are written as four ints, with -1 for a missing time. For example, 08:30 with
        // no end becomes [8, 30, -1, -1].
        parcel.writeIntArray(intArrayOf(startTime?.hours ?: -1, startTime?.minute ?: -1, endTime?.hours ?: -1, endTime?.minute ?: -1))
        // writeValue keeps null distinct from false, so an unanswered agreement comes back as
        // null.
        parcel.writeValue(marketingAgreed); parcel.writeValue(termsAgreed)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhoneNumberModel> {
            override fun createFromParcel(p: Parcel): PhoneNumberModel {
                // Kotlin evaluates arguments left to right, so these six reads follow the write
                // order.
                val model = PhoneNumberModel(p.readInt(), p.readString()!!, p.readString()!!, p.readInt(), p.readString()!!, p.readString()!!)
                // Appends into the model's own empty default list.
                p.readList(model.activeDays, Int::class.java.classLoader)
                model.allDay = p.readInt() == 1
                val times = p.createIntArray()!!
                // Only the hour is tested, because a missing time has both of its parts written as
                // -1.
                model.startTime = if (times[0] < 0) null else Range(times[0], times[1])
                model.endTime = if (times[2] < 0) null else Range(times[2], times[3])
                model.marketingAgreed = p.readValue(Boolean::class.java.classLoader) as Boolean?
                model.termsAgreed = p.readValue(Boolean::class.java.classLoader) as Boolean?
                return model
            }

            override fun newArray(size: Int) = arrayOfNulls<PhoneNumberModel>(size)
        }
    }
}
