package pl.rs.sip.softphone.newapp.api

import pl.rs.sip.softphone.newapp.model.account.GetUserDetailsRequestModel
import pl.rs.sip.softphone.newapp.model.account.GetUserDetailsResponseModel
import pl.rs.sip.softphone.newapp.model.account.GetUserStatusRequestModel
import pl.rs.sip.softphone.newapp.model.account.GetUserStatusResponseModel
import pl.rs.sip.softphone.newapp.model.account.UserDeactivateRequestModel
import pl.rs.sip.softphone.newapp.model.account.UserUpdateRequestModel
import pl.rs.sip.softphone.newapp.model.api.ConfigActionResponseModel
import pl.rs.sip.softphone.newapp.model.calls.CallDeleteRequestModel
import pl.rs.sip.softphone.newapp.model.calls.CallHistoryModel
import pl.rs.sip.softphone.newapp.model.calls.CallStartRequestModel
import pl.rs.sip.softphone.newapp.model.calls.FcmTokenRequestModel
import pl.rs.sip.softphone.newapp.model.calls.GetCallHistoryRequestModel
import pl.rs.sip.softphone.newapp.model.calls.GetCallHistoryResponseModel
import pl.rs.sip.softphone.newapp.model.calls.GetUserNumbersRequestModel
import pl.rs.sip.softphone.newapp.model.calls.GetUserNumbersResponseModel
import pl.rs.sip.softphone.newapp.model.message.GetAllSmsRequestModel
import pl.rs.sip.softphone.newapp.model.message.GetAllSmsResponseModel
import pl.rs.sip.softphone.newapp.model.message.GetSmsTemplatesRequestModel
import pl.rs.sip.softphone.newapp.model.message.GetSmsTemplatesResponseModel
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

    // --- CALLS ---
    @POST("api/number/getUserNumbers")
    suspend fun getUserNumbers(@Header("Cookie") cookie: String, @Body model: GetUserNumbersRequestModel): GetUserNumbersResponseModel

    @POST("api/call/getHistory")
    suspend fun getCallHistory(@Header("Cookie") cookie: String, @Body model: GetCallHistoryRequestModel): GetCallHistoryResponseModel

    @POST("api/call/deleteHistory")
    suspend fun deleteCallHistory(@Header("Cookie") cookie: String, @Body model: CallDeleteRequestModel): Any?

    /** Records the call in the number's history and answers its entry. */
    @POST("api/call/start")
    suspend fun startCall(@Header("Cookie") cookie: String, @Body model: CallStartRequestModel): CallHistoryModel

    @POST("api/auth/device_token")
    suspend fun sendFcmToken(@Header("Cookie") cookie: String, @Body model: FcmTokenRequestModel): Any?
}
