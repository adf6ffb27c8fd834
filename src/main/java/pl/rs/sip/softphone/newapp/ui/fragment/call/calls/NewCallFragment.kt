/*
 * A dialling screen whose buttons and dial keys are wired in onViewCreated to shared listener
 * classes, told apart only by the integer passed with the fragment. Dial keys end in
 * onDialKeyClick, which appends the key's text to the number field. The contact picker and the
 * contacts permission request are registered when the fragment is built, and both answer through
 * one result callback class, again told apart by an integer. The number to call from comes in the
 * navigation arguments, and the premium state comes from the activity-scoped NumbersViewModel.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.call.calls

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.ui.calls.NewCallClickListener
import app.ui.calls.NewCallLongClickListener
import app.ui.calls.NewCallResultCallback
import pl.rs.sip.softphone.newapp.databinding.FragmentNewCallBinding
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment
import pl.rs.sip.softphone.newapp.ui.fragment.number.NumbersViewModel

/** The dialler: a number typed or picked from the contacts is called from the own number in the args. */
class NewCallFragment : HiltFragment<FragmentNewCallBinding>(FragmentNewCallBinding::inflate) {
    val argsLazy = navArgs<NewCallFragmentArgs>()
    val numbersViewModelLazy = activityViewModels<NumbersViewModel>()
    /**
     * This launcher is registered in a field initializer because activity-result launchers must be
     * registered before the fragment is created. Registering in onViewCreated would throw
     * IllegalStateException.
     */
    val contactPickerLauncher = registerForActivityResult(ActivityResultContracts.PickContact()) {
        NewCallResultCallback(this, 0).onActivityResult(it)
    }
    val contactsPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        NewCallResultCallback(this, 1).onActivityResult(it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        numbersViewModelLazy.value.isPremiumUserLiveData() // asks for the premium state before the call button is pressed
        val binding = binding ?: return
        binding.buttonBack.setOnClickListener(NewCallClickListener(this, 0))
        binding.buttonBackspace.setOnClickListener(NewCallClickListener(this, 4))
        binding.buttonBackspace.setOnLongClickListener(NewCallLongClickListener(this))
        binding.buttonContacts.setOnClickListener(NewCallClickListener(this, 5))
        binding.buttonCall.setOnClickListener(NewCallClickListener(this, 6))
        // onDialKeyClick casts its view to TextView, so a dial-pad child of any other type would
        // throw ClassCastException there.
        for (i in 0 until binding.dialPad.childCount) binding.dialPad.getChildAt(i).setOnClickListener(NewCallClickListener(this, 7))
    }

    /** A dial key adds its character to the number. */
    fun onDialKeyClick(view: View) {
        binding?.numberInput?.append((view as TextView).text)
    }
}
