/*
 * The user's account status: whether it is active and premium, plus the number of unread SMS.
 */
package pl.rs.sip.softphone.newapp.model.account

data class GetUserStatusResponseModel(
    val active: Boolean = false,
    val premium: Boolean = false,
    /** How many numbers the user holds. */
    val numbers: Int = 0,
    val unreadSms: Int = 0,
)
