/*
 * The backend's count of the user's unread messages, defaulting to zero.
 */
package pl.rs.sip.softphone.newapp.model.message

data class GetSmsUnreadCountResponseModel(val count: Int = 0)

