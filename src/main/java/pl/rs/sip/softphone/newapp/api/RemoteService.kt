package pl.rs.sip.softphone.newapp.api

import pl.rs.sip.softphone.newapp.model.account.GetUserDetailsRequestModel
import pl.rs.sip.softphone.newapp.model.account.GetUserDetailsResponseModel
import pl.rs.sip.softphone.newapp.model.account.GetUserStatusRequestModel
import pl.rs.sip.softphone.newapp.model.account.GetUserStatusResponseModel
import pl.rs.sip.softphone.newapp.model.account.UserDeactivateRequestModel
import pl.rs.sip.softphone.newapp.model.account.UserUpdateRequestModel
import pl.rs.sip.softphone.newapp.model.api.ConfigActionResponseModel
import pl.rs.sip.softphone.newapp.model.message.GetAllSmsRequestModel
import pl.rs.sip.softphone.newapp.model.message.GetAllSmsResponseModel
import pl.rs.sip.softphone.newapp.model.message.GetSmsTemplatesRequestModel
import pl.rs.sip.softphone.newapp.model.message.GetSmsTemplatesResponseModel
import pl.rs.sip.softphone.newapp.model.message.ContactRequestRequestModel
import pl.rs.sip.softphone.newapp.model.message.DeleteAllSmsRequestModel
import pl.rs.sip.softphone.newapp.model.message.DeleteSmsRequestModel
import pl.rs.sip.softphone.newapp.model.message.GetSmsForNumberRequestModel
import pl.rs.sip.softphone.newapp.model.message.GetSmsUnreadCountRequestModel
import pl.rs.sip.softphone.newapp.model.message.GetSmsUnreadCountResponseModel
import pl.rs.sip.softphone.newapp.model.message.GetUserNumbersRequestModel
import pl.rs.sip.softphone.newapp.model.message.MarkAllAsReadRequestModel
import pl.rs.sip.softphone.newapp.model.message.MarkAsReadRequestModel
import pl.rs.sip.softphone.newapp.model.message.SendMmsRequestModel
import pl.rs.sip.softphone.newapp.model.message.SendSmsRequestModel
import pl.rs.sip.softphone.newapp.model.message.UserNumberResponseModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Every action is `POST api/{service}/{action}` (the pair of its [pl.rs.sip.softphone.newapp.logic.api.ApiAction]) with
 * the Cookie header "token=…; x-app-version=48" and a JSON body whose `id` is the one [config] assigns to that action;
 * a refusal is a non-2xx status with the body `{"error": "…"}`.
 */
interface RemoteService {
    /** `GET api/config`: keys are "service.action". */
    @GET("api/config")
    suspend fun config(): Map<String, ConfigActionResponseModel>

    @POST("api/user/getUserDetails")
    suspend fun getUserDetails(@Header("Cookie") cookie: String, @Body model: GetUserDetailsRequestModel): List<GetUserDetailsResponseModel>

    @POST("api/user/getUserStatus")
    suspend fun getUserStatus(@Header("Cookie") cookie: String, @Body model: GetUserStatusRequestModel): GetUserStatusResponseModel

    @POST("api/user/deactivate")
    suspend fun userDeactivate(@Header("Cookie") cookie: String, @Body model: UserDeactivateRequestModel): Any?

    @POST("api/user/upgradeUser")
    suspend fun userUpgrade(@Header("Cookie") cookie: String, @Body model: UserUpdateRequestModel): Any?

    @POST("api/sms/get")
    suspend fun getAllSms(@Header("Cookie") cookie: String, @Body model: GetAllSmsRequestModel): GetAllSmsResponseModel

    @POST("api/sms/getTemplates")
    suspend fun getSmsTemplates(@Header("Cookie") cookie: String, @Body model: GetSmsTemplatesRequestModel): GetSmsTemplatesResponseModel

    // --- MESSAGES ---
    @POST("api/sms/getUnreadCount")
    suspend fun getSmsUnreadCount(@Header("Cookie") cookie: String, @Body model: GetSmsUnreadCountRequestModel): GetSmsUnreadCountResponseModel

    @POST("api/sms/getMessagesForNumber")
    suspend fun getSmsForNumber(@Header("Cookie") cookie: String, @Body model: GetSmsForNumberRequestModel): GetAllSmsResponseModel

    @POST("api/sms/markAsRead")
    suspend fun markAsRead(@Header("Cookie") cookie: String, @Body model: MarkAsReadRequestModel): Any?

    @POST("api/sms/markAllAsRead")
    suspend fun markAllAsRead(@Header("Cookie") cookie: String, @Body model: MarkAllAsReadRequestModel): Any?

    @POST("api/sms/delete")
    suspend fun deleteSms(@Header("Cookie") cookie: String, @Body model: DeleteSmsRequestModel): Any?

    @POST("api/sms/deleteAll")
    suspend fun deleteAllSms(@Header("Cookie") cookie: String, @Body model: DeleteAllSmsRequestModel): Any?

    @POST("api/sms/send")
    suspend fun sendSms(@Header("Cookie") cookie: String, @Body model: SendSmsRequestModel): Any?

    @POST("api/mms/send")
    suspend fun sendMms(@Header("Cookie") cookie: String, @Body model: SendMmsRequestModel): Any?

    @POST("api/sms/contactRequest")
    suspend fun contactRequest(@Header("Cookie") cookie: String, @Body model: ContactRequestRequestModel): Any?

    /** The user's numbers, for choosing the sending one (issue 5 may hold the same call). */
    @POST("api/number/getUserNumbers")
    suspend fun getUserNumbers(@Header("Cookie") cookie: String, @Body model: GetUserNumbersRequestModel): List<UserNumberResponseModel>
}
