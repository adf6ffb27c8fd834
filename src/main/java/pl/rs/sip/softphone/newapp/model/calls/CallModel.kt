/*
 * Holds what the call screen needs about one call, from the own number's id and password to the
 * duration and the outgoing and missed flags.
 */
package pl.rs.sip.softphone.newapp.model.calls

/** A call being placed, handed to OngoingCallActivity as JSON under "callModel". */
data class CallModel(
    val numberId: Int,
    val type: CallType,
    /** The own number the call goes out from. */
    val ownNumber: String,
    /** The dialled number. */
    val number: String,
    val password: String,
    val duration: Int,
    val callId: String?,
    val outgoing: Boolean,
    val missed: Boolean,
)

enum class CallType { Call }
