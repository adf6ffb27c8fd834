/*
 * Dispatches taps on settings entries by an integer action code. Codes 0 to 6 navigate to other
 * screens through the fragment's navigation controller. Codes 7 and 8 open the language and
 * account-deactivation dialogs on the host activity. Any other code asks the user to confirm
 * logging out.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings

import android.view.View

import androidx.navigation.fragment.findNavController

import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.ui.dialog.AppDialog

// action selects which settings entry this listener serves
class SettingsClickListener(val fragment: SettingsFragment, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.findNavController()
                .navigate(SettingsFragmentDirections.actionChangePassword())
            1 -> fragment.findNavController()
                .navigate(SettingsFragmentDirections.actionIdentityVerification())
            2 -> fragment.findNavController()
                .navigate(SettingsFragmentDirections.actionPremiumAccount())
            3 -> fragment.findNavController().navigate(SettingsFragmentDirections.actionFaq())
            4 -> fragment.findNavController()
                .navigate(SettingsFragmentDirections.actionLeaveFeedback())
            5 -> {
                // The terms screen takes its title from a string resource and a fixed address,
                // both passed as navigation arguments.
                fragment.findNavController().navigate(
                    SettingsFragmentDirections.actionTerms(
                        fragment.getString(R.string.regulations),
                        "https://terms.example/pl/regulamin"
                    )
                )
            }
            6 -> fragment.findNavController()
                .navigate(SettingsFragmentDirections.actionPermissionSettings())
            // requireActivity throws if the fragment is not attached to an activity, so these
            // dialog branches rely on taps arriving only while the fragment is attached.
            7 -> fragment.requireActivity().let {
                ChangeLanguageDialog(
                    it, languageChangedListener(fragment)
                ).show()
            }
            8 -> fragment.requireActivity().let {
                DeactivateAccountDialog(it).show()
            }
            else -> fragment.requireActivity().let {
                // Only the primary button gets a listener here, so logging out happens only after
                // the user confirms.
                val dialog = AppDialog(
                    it,
                    fragment.getString(R.string.logout_question),
                    primaryLabel = fragment.getString(R.string.log_out),
                    secondaryLabel = fragment.getString(R.string.cancel)
                )
                // The listener is attached before show, so it is already in place when the dialog
                // first appears.
                dialog.setOnPrimaryButtonClickListener(logoutConfirmedListener(fragment))
                dialog.show()
            }
        }
    }
}
