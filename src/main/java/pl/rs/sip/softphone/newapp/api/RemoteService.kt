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
import pl.rs.sip.softphone.newapp.model.auth.LogoutRequestModel
import pl.rs.sip.softphone.newapp.model.numbers.GetRandomNumberRequestModel
import pl.rs.sip.softphone.newapp.model.numbers.GetUserNumbersRequestModel
import pl.rs.sip.softphone.newapp.model.numbers.NumberResponseModel
import pl.rs.sip.softphone.newapp.model.numbers.RandomNumberResponseModel
import pl.rs.sip.softphone.newapp.model.numbers.RemoveNumberRequestModel
import pl.rs.sip.softphone.newapp.model.numbers.ReserveNumberRequestModel
import pl.rs.sip.softphone.newapp.model.numbers.UpdateNumberRequestModel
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

    // --- NUMBERS ---
    @POST("api/number/getUserNumbers")
    suspend fun getUserNumbers(@Header("Cookie") cookie: String, @Body model: GetUserNumbersRequestModel): List<NumberResponseModel>

    @POST("api/number/getRandomNumber")
    suspend fun getRandomNumber(@Header("Cookie") cookie: String, @Body model: GetRandomNumberRequestModel): RandomNumberResponseModel

    @POST("api/number/reserveNumber")
    suspend fun reserveNumber(@Header("Cookie") cookie: String, @Body model: ReserveNumberRequestModel): NumberResponseModel

    @POST("api/number/updateNumber")
    suspend fun updateNumber(@Header("Cookie") cookie: String, @Body model: UpdateNumberRequestModel): NumberResponseModel

    @POST("api/number/removeNumber")
    suspend fun removeNumber(@Header("Cookie") cookie: String, @Body model: RemoveNumberRequestModel): Any?

    @POST("api/auth/logout")
    suspend fun logout(@Header("Cookie") cookie: String, @Body model: LogoutRequestModel): Any?
}
