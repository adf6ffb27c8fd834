/*
 * The user's e-mail, nickname and premium flag as the backend reports them.
 */
package pl.rs.sip.softphone.newapp.model.account

data class GetUserDetailsResponseModel(
    val email: String = "",
    val nickname: String = "",
    val premium: Boolean = false,
)
