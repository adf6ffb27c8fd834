/*
 * Opens AuthActivity from the onboarding screen with a "destination" extra that names the flow:
 * mode 0 sends "login" and any other mode sends "register". Both branches build a fresh Bundle and
 * Intent and differ only in that string.
 */
package app.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import pl.rs.sip.softphone.newapp.ui.activity.auth.AuthActivity
import pl.rs.sip.softphone.newapp.ui.activity.onboarding.OnBoardingActivity

class OnBoardingClickListener(val activity: OnBoardingActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(mode) {
            0 -> {
                val bundle = Bundle()
                bundle.putString("destination", "login")
                val intent = Intent(activity, AuthActivity::class.java)
                intent.putExtras(bundle)
                // The onboarding activity is not finished here, so it stays on the back stack.
                activity.startActivity(intent)
            }
            else -> {
                val bundle = Bundle()
                bundle.putString("destination", "register")
                val intent = Intent(activity, AuthActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
        }
    }
}
