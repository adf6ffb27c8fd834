/*
 * Shows the two entry buttons. Both use OnBoardingClickListener: the login button passes code 0
 * and the register button passes code 1.
 */
package pl.rs.sip.softphone.newapp.ui.activity.onboarding

import android.os.Bundle
import app.ui.onboarding.OnBoardingClickListener
import pl.rs.sip.softphone.newapp.databinding.ActivityOnboardingBinding
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity

/** First screen of a signed-out user: log in or register. */
class OnBoardingActivity : BaseActivity() {
    lateinit var binding: ActivityOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.buttonLogin.setOnClickListener(OnBoardingClickListener(this, 0))
        binding.buttonRegister.setOnClickListener(OnBoardingClickListener(this, 1))
    }
}
