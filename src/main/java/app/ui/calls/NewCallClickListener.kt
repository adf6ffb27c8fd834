/*
 * Routes clicks on the dial screen by the action code it was built with: 0 goes back, 4 deletes
 * the last typed character, 5 picks a contact, 6 starts a call, and any other code is handed to
 * the fragment as a dial key press. The contact and call paths read state from the fragment, its
 * binding, its view models and its navigation arguments. On success they either launch the
 * fragment's registered contact picker or start the ongoing-call screen.
 */
package app.ui.calls

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.model.calls.CallModel
import pl.rs.sip.softphone.newapp.model.calls.CallType
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity
import pl.rs.sip.softphone.newapp.ui.activity.ongoingCall.OngoingCallActivity
import pl.rs.sip.softphone.newapp.ui.fragment.call.calls.NewCallFragment
import pl.rs.sip.softphone.newapp.utility.extensions.removeLastChar

class NewCallClickListener(
    val fragment: NewCallFragment, @JvmField val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.navigateBack()
            /**
             * Remove from the text field last character in the field area.
             * @see NewCallFragment
             */
            4 -> {
                // A missing binding or null text falls back to an empty string, so deleting on an
                // empty field leaves it empty.
                val text = fragment.binding?.numberInput?.text ?: ""
                fragment.binding?.numberInput?.setText(text.toString().removeLastChar())
            }

            /**
             * Pick a contact to call.
             * Permission for [Manifest.permission_group.CONTACTS]
             * @see NewCallFragment
             * */
            5 -> {
                // Without the permission, a due rationale shows the app's dialog, while otherwise
                // a request asks for both read and write contact permissions; the picker opens
                // only when the permission is already granted.
                if (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission_group.CONTACTS
                    ) != android.content.pm.PackageManager.PERMISSION_GRANTED
                ) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            fragment.requireActivity(), Manifest.permission_group.CONTACTS
                        )
                    ) {
                        val activity = fragment.requireActivity() as? BaseActivity
                        activity?.let { baseActivity ->
                            val str = fragment.getString(R.string.permission_contact)
                            baseActivity.showPermissionDialog(str)?.show()

                        }
                    } else
                        fragment.contactsPermissionLauncher.launch(
                            arrayOf(
                                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS
                            )
                        )
                } else
                    fragment.contactPickerLauncher.launch(null)
            }

            /**
             * Click on the call button
             * [OngoingCallActivity]
             * @see NewCallFragment
             * */
            6 -> {
                // Only an explicit false from the premium LiveData blocks the call; true, or a
                // not-yet-set null, goes on to check the input. resId ends up as the message to
                // show, unless a call starts.
                var resId =
                    if (fragment.numbersViewModelLazy.value.isPremiumUserLiveData().value == false) R.string.active_premium_plan_2
                    else {
                        val numberModel = fragment.argsLazy.value.number
                        fragment.binding?.let { binding ->
                            if (binding.numberInput.text.isNullOrEmpty()) R.string.fill_in_partner_phoner
                            else if (binding.numberInput.text?.length!! >= 9) {
                                val b = Bundle()
                                val callModel = CallModel(
                                    numberModel.id,
                                    CallType.Call,
                                    numberModel.phoneNumber.replace(" ", ""),
                                    binding.numberInput.text.toString(),
                                    numberModel.password,
                                    0,
                                    null,
                                    true,
                                    false
                                )
                                // The call is passed as JSON under the callModel key; spaces are
                                // stripped from the own number, but the typed number is sent
                                // exactly as typed.
                                b.putString("callModel", Gson().toJson(callModel))
                                val intent = Intent(fragment.requireContext(), OngoingCallActivity::class.java)
                                intent.putExtras(b); fragment.startActivity(intent)
                                // Returning here skips the message at the end, which is shown only
                                // when a check fails.
                                return
                            } else R.string.number_too_short
                        } ?: R.string.fill_in_partner_phoner
                    }
                fragment.showMessage(fragment.getString(resId))

            }

            else -> fragment.onDialKeyClick(v!!)
        }
    }
}
