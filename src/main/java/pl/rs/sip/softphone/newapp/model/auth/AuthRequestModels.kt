/*
 * Request bodies for log in, registration, Google and Facebook sign-in, password recovery,
 * password change and log out. Each nests its fields under query where it has any, and binds its
 * ApiAction through BaseRequestModel.
 */
package pl.rs.sip.softphone.newapp.model.auth

import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.model.api.BaseRequestModel

class LoginRequestModel(val query: Query) : BaseRequestModel(ApiAction.LOGIN) {
    /**
     * language is sent with log in but is not part of registration's Query.
     */
    data class Query(val password: String, val deviceId: String, val email: String, val language: String)
}

/** The nickname travels as [domain], set by RegisterViewModel.registerUser. */
class RegisterRequestModel(val query: Query, var domain: String? = null) : BaseRequestModel(ApiAction.REGISTER) {
    data class Query(val password: String, val deviceId: String, val email: String)
}

/** A Google (token, e-mail) or Facebook (token, user id) sign-in. */
data class SocialLoginQuery(val token: String, val email: String? = null, val userId: String? = null, val language: String)

/**
 * Google and Facebook share SocialLoginQuery and differ only in the action, and so in the id that
 * is sent.
 */
class GoogleLoginRequestModel(val query: SocialLoginQuery) : BaseRequestModel(ApiAction.LOGIN_GOOGLE)

class FacebookLoginRequestModel(val query: SocialLoginQuery) : BaseRequestModel(ApiAction.LOGIN_FACEBOOK)

class RecoverRequestModel(val query: Query) : BaseRequestModel(ApiAction.RECOVER) {
    data class Query(val email: String)
}

class ChangePasswordRequestModel(val query: Query) : BaseRequestModel(ApiAction.PASSWORD) {
    data class Query(val oldPassword: String, val newPassword: String)
}

class LogoutRequestModel : BaseRequestModel(ApiAction.LOGOUT)
