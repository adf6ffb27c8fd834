package pl.rs.sip.softphone.newapp.model.api

import pl.rs.sip.softphone.newapp.logic.api.ApiAction

/** The backend's config, keyed "service.action". */
data class ConfigResponseModel(val actions: Map<String, ConfigActionResponseModel>) {
    /** Throws if the config names no such action. */
    fun idOf(action: ApiAction): Int =
        actions["${action.service}.${action.action}"]?.id
            ?: throw IllegalStateException("The backend's config has no id for ${action.service}.${action.action}")
}
