/*
 * Lists every backend call the app can make as a pair of service name and action name, and keeps a
 * shared cache of the action config map. getConfigOrSet runs the supplied loader only while that
 * cache is empty. It stores the loader's result and wraps either the fresh map or the cached one
 * in a ConfigResponseModel. Once a load succeeds, later calls reuse that first map.
 */
package pl.rs.sip.softphone.newapp.logic.api

import pl.rs.sip.softphone.newapp.model.api.ConfigActionResponseModel
import pl.rs.sip.softphone.newapp.model.api.ConfigResponseModel

/**
 * Service strings repeat across constants, for example "sms" for both SMS_DELETE and GET_SMS, and
 * action strings can repeat too ("send" under both "sms" and "mms"), so a call is identified by
 * the pair.
 */
enum class ApiAction(val service: String, val action: String) {
    LOGIN("auth", "login"),
    LOGIN_GOOGLE("auth", "google_auth"),
    LOGIN_FACEBOOK("auth", "facebook_auth"),
    LOGOUT("auth", "logout"),
    REGISTER("auth", "register"),
    CONFIRM("auth", "confirm"),
    PASSWORD("auth", "password"),
    FCM_TOKEN("auth", "device_token"),
    PASSWORD_CONFIRM("auth", "password_confirm"),
    RECOVER("auth", "recover"),
    RECOVER_CONFIRM("auth", "recover_confirm"),
    USER_FAQ("user", "getFaq"),
    VERIFY_USER("user", "verifyUser"),
    CANCEL_VERIFICATION("user", "cancelVerification"),
    GET_USER_STATUS("user", "getUserStatus"),
    USER_DEACTIVATE("user", "deactivate"),
    USER_SUPPORT_MAIL("user", "supportEmail"),
    GET_USER_DETAILS("user", "getUserDetails"),
    USER_UPGRADE("user", "upgradeUser"),
    GET_RANDOM_NUMBER("number", "getRandomNumber"),
    RESERVE_NUMBER("number", "reserveNumber"),
    UPDATE_NUMBER("number", "updateNumber"),
    GET_USER_NUMBERS("number", "getUserNumbers"),
    REMOVE_NUMBER("number", "removeNumber"),
    SMS_DELETE("sms", "delete"),
    SMS_DELETE_ALL("sms", "deleteAll"),
    MARK_AS_READ_MESSAGE("sms", "markAsRead"),
    MARK_AS_READ_ALL_MESSAGE("sms", "markAllAsRead"),
    EXTEND_NUMBER_VALIDITY("number", "extendNumberValidity"),
    EXTEND_NUMBER_VALIDITY_MESSAGE("sms", "extendNumberValidityMessage"),
    GET_SMS("sms", "get"),
    GET_SMS_UNREAD_COUNT("sms", "getUnreadCount"),
    GET_SMS_FOR_NUMBER("sms", "getMessagesForNumber"),
    GET_MESSAGES_COUNT("sms", "getMessages"),
    SEND_SMS("sms", "send"),
    SEND_MMS("mms", "send"),
    CONTACT_REQUEST("sms", "contactRequest"),
    GET_SMS_TEMPLATES("sms", "getTemplates"),
    CALL_START("call", "start"),
    CALL_DELETE("call", "deleteHistory"),
    GET_CALL_HISTORY("call", "getHistory"),
    GET_VOICE_MAIL_LIST("voicemail", "getVoicemailList"),
    GET_VOICE_MAIL_MESSAGE("voicemail", "getMessage"),
    DELETE_VOICE_MAIL_MESSAGE("voicemail", "deleteMessage"),
    SHOP_GET_ITEMS("shop", "getInternalItems"),
    SHOP_BUY_ITEM("shop", "buyItem");

    companion object {

        /**
         * Null until a loader passed to getConfigOrSet returns; nothing in this enum resets it, so
         * the first loaded map is kept afterwards.
         */
        private var configCache: Map<String, ConfigActionResponseModel>? = null

        suspend fun getConfigOrSet(
            function: suspend () -> Map<String, ConfigActionResponseModel>
        ): ConfigResponseModel {
            return if (configCache == null) {
                // If the loader throws, the next line is skipped and the cache stays null, so the
                // following call runs the loader again.
                val data = function()
                configCache = data
                ConfigResponseModel(data)
            } else {
                // The !! cannot fail here, because this branch runs only when configCache was just
                // seen to be non-null.
                ConfigResponseModel(configCache!!)
            }
        }
    }
}
