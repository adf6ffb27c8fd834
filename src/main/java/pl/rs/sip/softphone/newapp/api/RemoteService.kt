/*
 * Declares the backend's HTTP calls for Retrofit. Each suspend method takes the Cookie header
 * string and a request model, which Retrofit's converter writes as the JSON body, and decodes a
 * 2xx response into the declared return type. A non-2xx response makes the call throw Retrofit's
 * HttpException, and cancelling the calling coroutine cancels the request. Methods returning Any?
 * give callers no typed result, only success or an exception. config() alone takes neither cookie
 * nor body.
 */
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
import pl.rs.sip.softphone.newapp.model.message.GetAllSmsRequestModel
import pl.rs.sip.softphone.newapp.model.message.GetAllSmsResponseModel
import pl.rs.sip.softphone.newapp.model.message.GetSmsTemplatesRequestModel
import pl.rs.sip.softphone.newapp.model.message.GetSmsTemplatesResponseModel
import pl.rs.sip.softphone.newapp.model.voicemail.DeleteVoiceMailMessageRequestModel
import pl.rs.sip.softphone.newapp.model.voicemail.GetVoiceMailListRequestModel
import pl.rs.sip.softphone.newapp.model.voicemail.GetVoiceMailListResponseModel
import pl.rs.sip.softphone.newapp.model.voicemail.GetVoiceMailMessageRequestModel
import pl.rs.sip.softphone.newapp.model.voicemail.GetVoiceMailMessageResponseModel
import pl.rs.sip.softphone.newapp.model.faq.GetFaqRequestModel
import pl.rs.sip.softphone.newapp.model.faq.GetFaqResponseModel
import pl.rs.sip.softphone.newapp.model.settings.CancelVerificationRequestModel
import pl.rs.sip.softphone.newapp.model.settings.SupportMailRequestModel
import pl.rs.sip.softphone.newapp.model.settings.VerifyUserRequestModel
import pl.rs.sip.softphone.newapp.model.settings.VerifyUserResponseModel
import pl.rs.sip.softphone.newapp.model.shop.BuyShopItemRequestModel
import pl.rs.sip.softphone.newapp.model.shop.GetShopItemsRequestModel
import pl.rs.sip.softphone.newapp.model.shop.GetShopItemsResponseModel
import pl.rs.sip.softphone.newapp.model.auth.ChangePasswordRequestModel
import pl.rs.sip.softphone.newapp.model.auth.FacebookLoginRequestModel
import pl.rs.sip.softphone.newapp.model.auth.GoogleLoginRequestModel
import pl.rs.sip.softphone.newapp.model.auth.LoginRequestModel
import pl.rs.sip.softphone.newapp.model.auth.LoginResponseModel
import pl.rs.sip.softphone.newapp.model.auth.LogoutRequestModel
import pl.rs.sip.softphone.newapp.model.auth.RecoverRequestModel
import pl.rs.sip.softphone.newapp.model.auth.RegisterRequestModel
import pl.rs.sip.softphone.newapp.model.numbers.GetRandomNumberRequestModel
import pl.rs.sip.softphone.newapp.model.numbers.GetUserNumbersRequestModel
import pl.rs.sip.softphone.newapp.model.numbers.NumberResponseModel
import pl.rs.sip.softphone.newapp.model.numbers.RandomNumberResponseModel
import pl.rs.sip.softphone.newapp.model.numbers.RemoveNumberRequestModel
import pl.rs.sip.softphone.newapp.model.numbers.ReserveNumberRequestModel
import pl.rs.sip.softphone.newapp.model.numbers.UpdateNumberRequestModel
import pl.rs.sip.softphone.newapp.model.message.ContactRequestRequestModel
import pl.rs.sip.softphone.newapp.model.message.DeleteAllSmsRequestModel
import pl.rs.sip.softphone.newapp.model.message.DeleteSmsRequestModel
import pl.rs.sip.softphone.newapp.model.message.GetSmsForNumberRequestModel
import pl.rs.sip.softphone.newapp.model.message.GetSmsUnreadCountRequestModel
import pl.rs.sip.softphone.newapp.model.message.GetSmsUnreadCountResponseModel
import pl.rs.sip.softphone.newapp.model.message.MarkAllAsReadRequestModel
import pl.rs.sip.softphone.newapp.model.message.MarkAsReadRequestModel
import pl.rs.sip.softphone.newapp.model.message.SendMmsRequestModel
import pl.rs.sip.softphone.newapp.model.message.SendSmsRequestModel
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

    /**
     * Answers a list rather than one object, so callers pick the element they need; nothing in the
     * type rules out an empty list.
     */
    @POST("api/user/getUserDetails")
    suspend fun getUserDetails(@Header("Cookie") cookie: String, @Body model: GetUserDetailsRequestModel): List<GetUserDetailsResponseModel>

    /**
     * Uses the same user service as getUserDetails, but the status comes back as a single object.
     */
    @POST("api/user/getUserStatus")
    suspend fun getUserStatus(@Header("Cookie") cookie: String, @Body model: GetUserStatusRequestModel): GetUserStatusResponseModel

    /**
     * Returns no typed model; success shows only in the call not throwing.
     */
    @POST("api/user/deactivate")
    suspend fun userDeactivate(@Header("Cookie") cookie: String, @Body model: UserDeactivateRequestModel): Any?

    @POST("api/user/upgradeUser")
    suspend fun userUpgrade(@Header("Cookie") cookie: String, @Body model: UserUpdateRequestModel): Any?

    @POST("api/sms/get")
    suspend fun getAllSms(@Header("Cookie") cookie: String, @Body model: GetAllSmsRequestModel): GetAllSmsResponseModel

    /**
     * Templates come back in their own response model, separate from the messages that getAllSms
     * decodes.
     */
    @POST("api/sms/getTemplates")
    suspend fun getSmsTemplates(@Header("Cookie") cookie: String, @Body model: GetSmsTemplatesRequestModel): GetSmsTemplatesResponseModel

    // --- VOICEMAIL ---
    @POST("api/voicemail/getVoicemailList")
    suspend fun getVoiceMailList(@Header("Cookie") cookie: String, @Body model: GetVoiceMailListRequestModel): GetVoiceMailListResponseModel

    /**
     * Fetches one message, whereas getVoiceMailList above decodes the whole list into its own
     * model.
     */
    @POST("api/voicemail/getMessage")
    suspend fun getVoiceMailMessage(@Header("Cookie") cookie: String, @Body model: GetVoiceMailMessageRequestModel): GetVoiceMailMessageResponseModel

    /**
     * Returns nothing typed, so this call updates no list model; the list has to be fetched again
     * to show the deletion.
     */
    @POST("api/voicemail/deleteMessage")
    suspend fun deleteVoiceMailMessage(@Header("Cookie") cookie: String, @Body model: DeleteVoiceMailMessageRequestModel): Any?

    // --- SETTINGS ---
    @POST("api/user/supportEmail")
    suspend fun supportMail(@Header("Cookie") cookie: String, @Body model: SupportMailRequestModel): Any?

    @POST("api/user/getFaq")
    suspend fun getFaq(@Header("Cookie") cookie: String, @Body model: GetFaqRequestModel): GetFaqResponseModel

    /**
     * In the verification pair only verifyUser answers a typed model; cancelVerification below
     * returns nothing typed.
     */
    @POST("api/user/verifyUser")
    suspend fun verifyUser(@Header("Cookie") cookie: String, @Body model: VerifyUserRequestModel): VerifyUserResponseModel

    /**
     * Takes its own request model, separate from the one verifyUser sends.
     */
    @POST("api/user/cancelVerification")
    suspend fun cancelVerification(@Header("Cookie") cookie: String, @Body model: CancelVerificationRequestModel): Any?

    @POST("api/shop/getInternalItems")
    suspend fun getShopItems(@Header("Cookie") cookie: String, @Body model: GetShopItemsRequestModel): GetShopItemsResponseModel

    /**
     * Buying declares no result; item data comes only from getShopItems, which posts to
     * getInternalItems.
     */
    @POST("api/shop/buyItem")
    suspend fun buyShopItem(@Header("Cookie") cookie: String, @Body model: BuyShopItemRequestModel): Any?

    // --- AUTH ---
    @POST("api/auth/login")
    suspend fun login(@Header("Cookie") cookie: String, @Body model: LoginRequestModel): LoginResponseModel

    /**
     * Registering answers the same LoginResponseModel as login, so one result handler fits both a
     * new account and a sign-in.
     */
    @POST("api/auth/register")
    suspend fun register(@Header("Cookie") cookie: String, @Body model: RegisterRequestModel): LoginResponseModel

    /**
     * The Google and Facebook paths use snake_case action names, unlike the camelCase of most
     * others, and they also answer LoginResponseModel.
     */
    @POST("api/auth/google_auth")
    suspend fun loginGoogle(@Header("Cookie") cookie: String, @Body model: GoogleLoginRequestModel): LoginResponseModel

    /**
     * Differs from loginGoogle only in its path and request model.
     */
    @POST("api/auth/facebook_auth")
    suspend fun loginFacebook(@Header("Cookie") cookie: String, @Body model: FacebookLoginRequestModel): LoginResponseModel

    /**
     * Recovery answers no typed body; success is only the absence of an exception.
     */
    @POST("api/auth/recover")
    suspend fun recover(@Header("Cookie") cookie: String, @Body model: RecoverRequestModel): Any?

    @POST("api/auth/password")
    suspend fun changePassword(@Header("Cookie") cookie: String, @Body model: ChangePasswordRequestModel): Any?

    // --- NUMBERS ---
    @POST("api/number/getUserNumbers")
    suspend fun getUserNumbers(@Header("Cookie") cookie: String, @Body model: GetUserNumbersRequestModel): List<NumberResponseModel>

    /**
     * A drawn number uses RandomNumberResponseModel, which is distinct from the
     * NumberResponseModel of numbers the user already holds.
     */
    @POST("api/number/getRandomNumber")
    suspend fun getRandomNumber(@Header("Cookie") cookie: String, @Body model: GetRandomNumberRequestModel): RandomNumberResponseModel

    /**
     * Reserving answers the same model as one element of getUserNumbers, so the reserved number
     * fits that list without conversion.
     */
    @POST("api/number/reserveNumber")
    suspend fun reserveNumber(@Header("Cookie") cookie: String, @Body model: ReserveNumberRequestModel): NumberResponseModel

    /**
     * An update also answers the number's full model in that same shape.
     */
    @POST("api/number/updateNumber")
    suspend fun updateNumber(@Header("Cookie") cookie: String, @Body model: UpdateNumberRequestModel): NumberResponseModel

    /**
     * Removal answers nothing typed; the number list must be fetched again to reflect it.
     */
    @POST("api/number/removeNumber")
    suspend fun removeNumber(@Header("Cookie") cookie: String, @Body model: RemoveNumberRequestModel): Any?

    @POST("api/auth/logout")
    suspend fun logout(@Header("Cookie") cookie: String, @Body model: LogoutRequestModel): Any?

    // --- MESSAGES ---
    @POST("api/sms/getUnreadCount")
    suspend fun getSmsUnreadCount(@Header("Cookie") cookie: String, @Body model: GetSmsUnreadCountRequestModel): GetSmsUnreadCountResponseModel

    /**
     * Messages for one number decode into the same model as getAllSms, so one parsing path covers
     * both.
     */
    @POST("api/sms/getMessagesForNumber")
    suspend fun getSmsForNumber(@Header("Cookie") cookie: String, @Body model: GetSmsForNumberRequestModel): GetAllSmsResponseModel

    /**
     * This and the other message actions below return nothing typed, so an HttpException is their
     * only failure signal.
     */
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

    // --- CALLS ---

    @POST("api/call/getHistory")
    suspend fun getCallHistory(@Header("Cookie") cookie: String, @Body model: GetCallHistoryRequestModel): GetCallHistoryResponseModel

    /**
     * The method name and path differ: it posts to deleteHistory, and it answers nothing typed.
     */
    @POST("api/call/deleteHistory")
    suspend fun deleteCallHistory(@Header("Cookie") cookie: String, @Body model: CallDeleteRequestModel): Any?

    /** Records the call in the number's history and answers its entry. */
    @POST("api/call/start")
    suspend fun startCall(@Header("Cookie") cookie: String, @Body model: CallStartRequestModel): CallHistoryModel

    /**
     * Posts under the auth service rather than call, even though it sits with the call methods; it
     * answers nothing typed.
     */
    @POST("api/auth/device_token")
    suspend fun sendFcmToken(@Header("Cookie") cookie: String, @Body model: FcmTokenRequestModel): Any?
}
