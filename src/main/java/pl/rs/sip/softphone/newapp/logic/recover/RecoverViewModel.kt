/*
 * Checks the e-mail with emailFieldError from the login package. When it passes, it calls
 * RecoverUseCase in viewModelScope, then publishes success through sent and any failure text
 * through message.
 */
package pl.rs.sip.softphone.newapp.logic.recover

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.api.failureMessage
import pl.rs.sip.softphone.newapp.logic.login.emailFieldError
import pl.rs.sip.softphone.newapp.model.auth.RecoverRequestModel

/** Asks the backend to send a password reset to the e-mail; [sent] turns true when it did. */
class RecoverViewModel(private val recoverUseCase: RecoverUseCase) : ViewModel() {
    val emailError = MutableLiveData<Int?>()
    val message = MutableLiveData<String>()
    val sent = MutableLiveData(false)

    fun recoverPassword(email: String) {
        emailError.value = emailFieldError(email)
        // A non-null error is a string resource id; the request is skipped so that only the field
        // error shows.
        if (emailError.value != null) return
        viewModelScope.launch {
            when (val result = recoverUseCase(RecoverRequestModel(RecoverRequestModel.Query(email)))) {
                is ResultWrapper.Success -> sent.value = true
                else -> message.value = result.failureMessage
            }
        }
    }
}
