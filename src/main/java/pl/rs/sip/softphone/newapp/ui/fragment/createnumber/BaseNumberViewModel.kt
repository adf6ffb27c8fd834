/*
 * Holds one mutable PhoneNumberModel that the create, edit and step screens all change through
 * setters. It reports on three LiveData channels: changed after each edit, saved after a
 * successful backend call, and error after a failed one. start must be called first on each screen
 * visit, since it replaces the model and clears saved. Backend calls run in viewModelScope through
 * use cases built here from the injected service, and each call is given the stored token.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.api.failureMessage
import pl.rs.sip.softphone.newapp.logic.numbers.GetRandomNumberUseCase
import pl.rs.sip.softphone.newapp.logic.numbers.ReserveNumberUseCase
import pl.rs.sip.softphone.newapp.logic.numbers.UpdateNumberUseCase
import pl.rs.sip.softphone.newapp.model.numbers.Day
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import pl.rs.sip.softphone.newapp.model.numbers.Range
import pl.rs.sip.softphone.newapp.model.numbers.ReserveNumberRequestModel
import pl.rs.sip.softphone.newapp.model.numbers.UpdateNumberRequestModel

/**
 * The number being created or edited, shared (activity-scoped) by the create and edit screens and
 * their steps (colour, active days, time range, marketing, terms, captcha).
 */
class BaseNumberViewModel(
    private val localRepository: LocalRepository,
    remoteService: RemoteService,
    apiCallUseCase: ApiCallUseCase,
) : ViewModel() {
    private val getRandomNumberUseCase = GetRandomNumberUseCase(remoteService, apiCallUseCase)
    private val reserveNumberUseCase = ReserveNumberUseCase(remoteService, apiCallUseCase)
    private val updateNumberUseCase = UpdateNumberUseCase(remoteService, apiCallUseCase)
    /**
     * The token is read afresh on every call, so a token stored after this view model was made is
     * still used.
     */
    private val token get() = localRepository.token.orEmpty()

    /**
     * Every setter mutates this same instance in place, and only start replaces it. Screens that
     * captured it therefore keep seeing the edits until the next start.
     */
    var model = PhoneNumberModel()
        private set
    /** The model again after each change, for the screens to show. */
    val changed = MutableLiveData<PhoneNumberModel>()
    /** The number as the backend saved it (reserved or updated); null until then. */
    val saved = MutableLiveData<PhoneNumberModel?>()
    val error = MutableLiveData<String?>()

    /** Begins building [number]: a new one or a copy of one being edited. */
    fun start(number: PhoneNumberModel) {
        model = number
        // saved outlives the screens, and LiveData hands its last value to each new observer.
        // Without this reset, a number saved earlier would at once close the captcha or edit
        // screen that observes it.
        saved.value = null
        changed.value = model
    }

    fun loadRandomNumber() {
        viewModelScope.launch {
            // The random number is written into whatever model is current when the call returns,
            // so start must come before this, as CreateNumberFragment does.
            when (val result = getRandomNumberUseCase(token)) {
                is ResultWrapper.Success -> update { phoneNumber = result.value }
                else -> report(result)
            }
        }
    }

    fun setName(name: String) {
        // Unlike the other setters, this posts nothing to changed, and none of the changed
        // observers show the name. The name field can therefore write here on each keystroke
        // without redrawing the rows.
        model.name = name
    }

    fun setColor(color: Int) = update { this.color = color }

    fun onDayChecked(day: Day) = update {
        // remove takes the day's value, not an index. Removing first keeps each day at most once,
        // and sorting keeps Calendar order. Example: [1, 3] with day 2 checked becomes [1, 3, 2],
        // then [1, 2, 3]; unchecking 3 then leaves [1, 2].
        activeDays.remove(day.day)
        if (day.isChecked) activeDays.add(day.day)
        activeDays.sort()
    }

    /** Checked: the number is active all day, no start and end time. */
    fun setActiveTimeRange(allDay: Boolean) = update { this.allDay = allDay }

    fun setStartTime(range: Range) = update { startTime = range }

    fun setEndTime(range: Range) = update { endTime = range }

    fun marketingAgreed(agreed: Boolean) = update { marketingAgreed = agreed }

    fun termsAgreed(agreed: Boolean) = update { termsAgreed = agreed }

    /** Reserves the number being built (RESERVE_NUMBER). */
    fun reserve() = save { reserveNumberUseCase(token, ReserveNumberRequestModel(model)) }

    /** Saves the edited number's settings (UPDATE_NUMBER). */
    fun updateNumber() = save { updateNumberUseCase(token, UpdateNumberRequestModel(model)) }

    /**
     * Shared by reserve and updateNumber. A success is published on saved so the screens can
     * leave; anything else goes to report.
     */
    private fun save(call: suspend () -> ResultWrapper<PhoneNumberModel>) {
        viewModelScope.launch {
            when (val result = call()) {
                is ResultWrapper.Success -> saved.value = result.value
                else -> report(result)
            }
        }
    }

    private fun update(change: PhoneNumberModel.() -> Unit) {
        // The model is mutated in place and the same instance is posted, so observers get the live
        // model rather than a snapshot.
        model.change()
        changed.value = model
    }

    private fun report(result: ResultWrapper<*>) {
        // A failure without a message still sets a non-null value, so observers hear of every
        // failure.
        error.value = result.failureMessage ?: ""
    }
}
