/*
 * The user's SMS and MMS messages as the backend returns them, each with its image attachments.
 * Message.of turns every entry into the form the screens use.
 */
package pl.rs.sip.softphone.newapp.model.message

data class GetAllSmsResponseModel(
    val messages: List<MessageResponseModel> = emptyList(),
) {
    data class MessageResponseModel(
        val id: String = "",
        /** Id of the user's number the message belongs to. */
        val numberId: Int = 0,
        val from: String = "",
        val to: String = "",
        val body: String = "",
        val outgoing: Boolean = false,
        val read: Boolean = false,
        val createdAt: String = "",
        /** MMS images; empty for an SMS. */
        val attachment: List<AttachmentMessage> = emptyList(),
    ) {
        /**
         * One attached image: two links to it, plus its width and height.
         */
        data class AttachmentMessage(
            val imageLink: String = "",
            val imageFullLink: String = "",
            val width: Int = 0,
            val height: Int = 0,
        )
    }
}
