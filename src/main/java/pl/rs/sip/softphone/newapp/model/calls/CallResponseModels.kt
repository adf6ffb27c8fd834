/*
 * Call history as the backend returns it. Gson's SerializedName reads callDate from the JSON key
 * createdAt, and every field has a default.
 */
package pl.rs.sip.softphone.newapp.model.calls

import com.google.gson.annotations.SerializedName

/** One entry of a number's call history. */
data class CallHistoryModel(
    val id: Int = 0,
    val numberId: Int = 0,
    /** The other party. */
    val phone: String = "",
    val outgoing: Boolean = false,
    val missed: Boolean = false,
    val duration: Int = 0,
    @SerializedName("createdAt") val callDate: String = "",
)

data class GetCallHistoryResponseModel(val calls: List<CallHistoryModel> = listOf())
