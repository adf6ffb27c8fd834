package pl.rs.sip.softphone.newapp.ui.fragment.number

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.account.GetUserStatusUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper

/** The user's numbers and account state, shared by the activity's screens (activity-scoped). */
class NumbersViewModel(
    private val getUserStatusUseCase: GetUserStatusUseCase,
    private val localRepository: LocalRepository,
) : ViewModel() {
    private val isPremiumUser = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch {
            val result = getUserStatusUseCase(localRepository.token ?: "")
            if (result is ResultWrapper.Success) isPremiumUser.value = result.value.premium
        }
    }

    /** Null until the backend has answered. */
    fun isPremiumUserLiveData(): LiveData<Boolean> = isPremiumUser
}
