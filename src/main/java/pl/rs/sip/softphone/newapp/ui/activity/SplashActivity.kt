/*
 * Routes the launch by the stored sign-in state and then finishes, so pressing back on the next
 * screen does not return here. The repository is read only after super.onCreate has injected it.
 */
package pl.rs.sip.softphone.newapp.ui.activity

import android.content.Intent
import android.os.Bundle
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.ui.activity.onboarding.OnBoardingActivity

/** The launcher: a signed-in user goes to the main screen, anyone else to onboarding. */
class SplashActivity : BaseActivity() {
    lateinit var localRepository: LocalRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val next = if (localRepository.isSignedIn) NavigationActivity::class.java else OnBoardingActivity::class.java
        startActivity(Intent(this, next))
        finish()
    }
}
