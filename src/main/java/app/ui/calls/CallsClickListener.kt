/*
 * Handles clicks on the calls screen, with the behaviour chosen by the action code given at
 * construction. Codes 0 and 1 both open the fragment's menu. Every other code acts as the call
 * button: it reads the selected number from the fragment's view model, checks the microphone
 * permission, and then either asks for that permission or navigates to the new-call destination
 * with the number.
 */
package app.ui.calls

import android.Manifest
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity
import pl.rs.sip.softphone.newapp.ui.fragment.call.calls.CallsFragment
import pl.rs.sip.softphone.newapp.ui.fragment.call.calls.CallsFragmentDirections

class CallsClickListener(
    val fragment: CallsFragment, @JvmField val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.openMenu()

            1 -> fragment.openMenu()

            /**
             * Press on the 'call button'
             * [CallsFragmentDirections.actionNewCall]
             * @see CallsFragment
             */
            else -> {
                // A null number means none has been chosen yet, so the user is told to pick one
                // instead of starting a call.
                val number = fragment.viewModel.currentPhoneNumber
                if (number != null) {
                    if (ContextCompat.checkSelfPermission(
                            fragment.requireContext(), Manifest.permission.RECORD_AUDIO
                        ) != android.content.pm.PackageManager.PERMISSION_GRANTED
                    ) {
                        // When a rationale is due, the app's own permission dialog is shown;
                        // otherwise the system request is launched, and this click goes no
                        // further.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                fragment.requireActivity(), Manifest.permission.RECORD_AUDIO
                            )
                        ) {
                            val activity = fragment.requireActivity() as? BaseActivity
                            activity?.let { baseActivity ->
                                baseActivity.showPermissionDialog(fragment.getString(R.string.permission_audio))?.show()
                            }
                        } else
                            fragment.audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)

                    } else {
                        fragment.findNavController()
                            .navigate(CallsFragmentDirections.actionNewCall(number))
                    }

                } else {
                    fragment.showMessage(fragment.getString(R.string.choose_temp_number))
                }
            }
        }
    }
}
