/*
 * Message.of turns a backend message into the screen-side Message, which then travels through a
 * Parcel. Each field is written in turn, and the attachments go as a count followed by their
 * fields.
 */
package pl.rs.sip.softphone.newapp.model.message

import android.os.Parcel
import android.os.Parcelable
import pl.rs.sip.softphone.newapp.model.message.GetAllSmsResponseModel.MessageResponseModel.AttachmentMessage

/**
 * One SMS/MMS as the screens show it: [phone] is the other side of the conversation on the user's
 * number [numberId]. The inbox shows a conversation by its latest message.
 */
data class Message(
    val id: String,
    val numberId: Int,
    val phone: String,
    val body: String,
    val outgoing: Boolean,
    val read: Boolean,
    val createdAt: String,
    val attachment: List<AttachmentMessage>,
) : Parcelable {
    /**
     * These are declared in the body, so they are not written to the Parcel and are not part of
     * equals, hashCode or copy; a parcelled copy comes back unselected.
     */
    var isSelected: Boolean = false
    var isSelectableMode: Boolean = false

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(numberId)
        dest.writeString(phone)
        dest.writeString(body)
        // Booleans go as 1 or 0 ints, and createFromParcel reads them back by comparing with 1.
        dest.writeInt(if (outgoing) 1 else 0)
        dest.writeInt(if (read) 1 else 0)
        dest.writeString(createdAt)
        // The size goes first so the reader knows how many attachment records follow.
        dest.writeInt(attachment.size)
        attachment.forEach {
            dest.writeString(it.imageLink)
            dest.writeString(it.imageFullLink)
            dest.writeInt(it.width)
            dest.writeInt(it.height)
        }
    }

    companion object {
        /** A backend message seen from the user's side: the partner is the receiver of an outgoing one. */
        fun of(m: GetAllSmsResponseModel.MessageResponseModel) =
            Message(m.id, m.numberId, if (m.outgoing) m.to else m.from, m.body, m.outgoing, m.read, m.createdAt, m.attachment)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Message> {
            // This must read in exactly the order writeToParcel writes. The !! would fail on a
            // null string, but writeToParcel never writes one, because those fields are non-null.
            override fun createFromParcel(p: Parcel) = Message(
                p.readString()!!, p.readInt(), p.readString()!!, p.readString()!!, p.readInt() == 1, p.readInt() == 1,
                p.readString()!!, List(p.readInt()) { AttachmentMessage(p.readString()!!, p.readString()!!, p.readInt(), p.readInt()) }
            )

            override fun newArray(size: Int) = arrayOfNulls<Message>(size)
        }
    }
}
