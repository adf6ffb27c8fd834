/*
 * Hosts the authentication graph and hands the destination extra to its start destination as an
 * argument. A missing extra arrives as null.
 */
package pl.rs.sip.softphone.newapp.ui.activity.auth

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.ActivityAuthBinding
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity

/** Log in and register (nav_auth); the "destination" extra, "login" or "register", picks the tab. */
class AuthActivity : BaseActivity() {
    lateinit var binding: ActivityAuthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After recreation the fragment manager restores the host by itself, so a new host is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.nav_auth, bundleOf("destination" to intent.getStringExtra("destination")))
            // Making it the primary navigation fragment lets the host take system back presses.
            // commitNow makes the host exist before onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
    }
}
