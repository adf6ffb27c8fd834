package pl.rs.sip.softphone.newapp.model.api

/** One entry of the backend's config: the id it assigns to the action (service, action). */
data class ConfigActionResponseModel(
    val id: Int = 0,
    val service: String = "",
    val action: String = "",
)
