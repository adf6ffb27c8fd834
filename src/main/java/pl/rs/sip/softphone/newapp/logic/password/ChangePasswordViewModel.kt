/*
 * Validates the three password fields on the main thread. Only when all of them pass does it
 * change the password in viewModelScope. Field errors are published as string resource ids, a
 * failure as text in message, and success by setting changed.
 */
package pl.rs.sip.softphone.newapp.logic.password

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.api.failureMessage
import pl.rs.sip.softphone.newapp.model.auth.ChangePasswordRequestModel

/** Changes the signed-in user's password; [changed] turns true when the backend did. */
class ChangePasswordViewModel(
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val localRepository: LocalRepository,
) : ViewModel() {
    val oldPasswordError = MutableLiveData<Int?>()
    val newPasswordError = MutableLiveData<Int?>()
    val repeatPasswordError = MutableLiveData<Int?>()
    val message = MutableLiveData<String>()
    val changed = MutableLiveData(false)

    fun changePassword(oldPass: String, newPass: String, newPassConfirm: String) {
        oldPasswordError.value = if (oldPass.isEmpty()) R.string.auth_field_required else null
        newPasswordError.value = if (newPass.isEmpty()) R.string.auth_field_required else null
        // Only equality is checked here, so two empty new-password fields pass this test;
        // newPasswordError already stops that case.
        repeatPasswordError.value = if (newPassConfirm != newPass) R.string.auth_passwords_differ else null
        // All three errors are set before this check, so every invalid field shows at once, not
        // just the first one.
        if (oldPasswordError.value != null || newPasswordError.value != null || repeatPasswordError.value != null) return
        viewModelScope.launch {
            val request = ChangePasswordRequestModel(ChangePasswordRequestModel.Query(oldPass, newPass))
            // The token is read when the coroutine runs, not when the form was checked.
            when (val result = changePasswordUseCase(localRepository.token ?: "", request)) {
                is ResultWrapper.Success -> changed.value = true
                else -> message.value = result.failureMessage
            }
        }
    }
}
