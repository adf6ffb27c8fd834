/*
 * Binds the ten settings rows to SettingsClickListener by position and watches the activity-scoped
 * SettingsViewModel. When signedOut turns true, the app restarts at onboarding; error messages are
 * shown as they arrive. The two top-level functions build the callbacks that the language and
 * logout dialogs take, each reaching the fragment's localRepository or view model.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.databinding.FragmentSettingsBinding
import pl.rs.sip.softphone.newapp.model.language.LanguageType
import pl.rs.sip.softphone.newapp.ui.activity.onboarding.OnBoardingActivity
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment
import java.util.Locale

/** The settings list: each row goes to its screen or dialog through SettingsClickListener. */
class SettingsFragment : HiltFragment<FragmentSettingsBinding>(FragmentSettingsBinding::inflate) {
    /**
     * Must be set before languageChangedListener's callback runs, or reading it throws.
     */
    lateinit var localRepository: LocalRepository
    val viewModel: SettingsViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // The action number is the row's index, from change password 0 through logout 9 in
            // this order.
            listOf(rowChangePassword, rowIdentityVerification, rowPremiumAccount, rowFaq, rowLeaveFeedback, rowTerms,
                rowPermissions, rowLanguage, rowDeactivate, rowLogout).forEachIndexed { action, row ->
                row.setOnClickListener(SettingsClickListener(this@SettingsFragment, action))
            }
        }
        // Logged out or deactivated: back to the onboarding, with nothing of the session left.
        viewModel.signedOut.observe(viewLifecycleOwner) { signedOut ->
            if (signedOut) {
                // NEW_TASK together with CLEAR_TASK empties the current task, so Back cannot
                // return to the settings, and finish ends this activity too. signedOut starts out
                // false, so the first value delivered does nothing.
                startActivity(Intent(requireContext(), OnBoardingActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                requireActivity().finish()
            }
        }
        viewModel.error.observe(viewLifecycleOwner) { message -> message?.let { showMessage(it) } }
    }
}

/** The language picked in ChangeLanguageDialog becomes the app's; the screen is made anew in it. */
fun languageChangedListener(fragment: SettingsFragment): (LanguageType) -> Unit = { language ->
    fragment.localRepository.systemLocale = Locale(language.code)
    fragment.requireActivity().recreate()
}

/** The logout confirmation's primary button. */
fun logoutConfirmedListener(fragment: SettingsFragment): (Dialog) -> Unit = {
    fragment.viewModel.logout()
}
