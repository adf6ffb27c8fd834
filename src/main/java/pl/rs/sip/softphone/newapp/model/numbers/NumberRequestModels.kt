/*
 * Request bodies for listing, drawing, reserving, updating and removing numbers, plus the
 * backend's number reply. Reserve and update copy their fields out of a PhoneNumberModel when
 * constructed, so later changes to that model are not sent. toPhoneNumberModel maps the reply
 * back.
 */
package pl.rs.sip.softphone.newapp.model.numbers

import android.graphics.Color
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.model.api.BaseRequestModel

class GetUserNumbersRequestModel : BaseRequestModel(ApiAction.GET_USER_NUMBERS)

class GetRandomNumberRequestModel : BaseRequestModel(ApiAction.GET_RANDOM_NUMBER)

/** Reserves [number] (one GET_RANDOM_NUMBER offered) with the settings the user chose. */
class ReserveNumberRequestModel(model: PhoneNumberModel) : BaseRequestModel(ApiAction.RESERVE_NUMBER) {
    val number = model.phoneNumber
    val name = model.name
    val color = model.color
    /**
     * This is a copy, so the list that is sent stays as it was when the request was built.
     */
    val activeDays = model.activeDays.toList()
    val allDay = model.allDay
    val startTime = model.startTime
    val endTime = model.endTime
    val marketing = model.marketingAgreed
    val terms = model.termsAgreed
}

/** Changes the settings of the user's number [numberId]. */
class UpdateNumberRequestModel(model: PhoneNumberModel) : BaseRequestModel(ApiAction.UPDATE_NUMBER) {
    /**
     * Update targets the number by id and, unlike reserve, sends neither the number itself nor the
     * marketing and terms flags.
     */
    val numberId = model.id
    val name = model.name
    val color = model.color
    val activeDays = model.activeDays.toList()
    val allDay = model.allDay
    val startTime = model.startTime
    val endTime = model.endTime
}

class RemoveNumberRequestModel(val numberId: Int) : BaseRequestModel(ApiAction.REMOVE_NUMBER)

data class RandomNumberResponseModel(val number: String = "")

/** A number as the backend sends it (colour as "#RRGGBB"). */
data class NumberResponseModel(
    val id: Int = 0,
    val number: String = "",
    val name: String = "",
    val color: String = "#000000",
    val password: String? = null,
    val validUntil: String? = null,
    val activeDays: List<Int>? = null,
    val allDay: Boolean? = null,
    val startTime: Range? = null,
    val endTime: Range? = null,
    val marketing: Boolean? = null,
) {
    /**
     * Fills the gaps: a missing password or validUntil becomes "", missing active days become an
     * empty list and a missing allDay becomes true. Color.parseColor turns "#1E88E5" into an ARGB
     * int and throws IllegalArgumentException on a malformed colour.
     */
    fun toPhoneNumberModel() = PhoneNumberModel(
        id, number, name, Color.parseColor(color), password ?: "", validUntil ?: "",
        activeDays.orEmpty().toMutableList(), allDay ?: true, startTime, endTime, marketing, true
    )
}
