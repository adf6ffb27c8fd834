package pl.rs.sip.softphone.newapp.model.auth

/** The session token that log in, registration and Google/Facebook sign-in answer with. */
data class LoginResponseModel(val token: String? = null)
