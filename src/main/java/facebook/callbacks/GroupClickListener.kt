/*
 * One click listener shared by several screens. The kind given at construction decides how target
 * is cast and what a click does: cancel a web dialog, run a dialog option's action, close the auth
 * screen's activity, navigate back from a fragment, or hand off to RemoteConfigFragment.
 */
package facebook.callbacks

import android.view.View
import com.facebook.internal.WebDialog
import pl.rs.sip.softphone.newapp.model.adapter.OptionInDialog
import pl.rs.sip.softphone.newapp.ui.fragment.auth.AuthFragment
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.activedays.ActiveDaysFragment
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.captcha.CaptchaFragment
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.colors.PickColorFragment
import pl.rs.sip.softphone.newapp.ui.fragment.faq.faq.FaqFragment
import pl.rs.sip.softphone.newapp.ui.fragment.faq.faqdetails.FaqDetailsFragment
import pl.rs.sip.softphone.newapp.ui.fragment.remoteConfig.RemoteConfigFragment
import pl.rs.sip.softphone.newapp.utility.extensions.hideKeyboard

class GroupClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // kind selects which target type handles the click
        when (kind) {
            // Each branch casts target, so a target that does not match its kind throws
            // ClassCastException.
            0 -> {
                (target as WebDialog).let {
                    it.cancel()
                }
            }
            // Kinds 1 to 3 have no branch of their own, so they fall to the else branch like any
            // value above 10, and need a RemoteConfigFragment target.
            4 -> (target as OptionInDialog).let {
                it.onClick.invoke()
            }
            5 -> (target as AuthFragment).let {
                // The keyboard is hidden first, while the fragment still has its activity;
                // requireActivity throws if the fragment is detached.
                it.hideKeyboard()
                it.requireActivity().finish()
            }
            6 -> (target as ActiveDaysFragment).let {
                it.goBack()
            }
            7 -> (target as CaptchaFragment).let {
                it.goBack()
            }
            8 -> (target as PickColorFragment).let {
                    it.goBack()
            }
            9 -> (target as FaqFragment).let {
                        it.goBack()
            }
            10 -> (target as FaqDetailsFragment).let {
                        it.goBack()
            }
            else -> (target as RemoteConfigFragment).let {
                // The click goes to a handler on RemoteConfigFragment itself, with the fragment
                // passed in.
                RemoteConfigFragment.onViewClicked(it)
            }
        }
    }
}
