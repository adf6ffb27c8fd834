package pl.rs.sip.softphone.newapp.ui.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.ActivityNavigationBinding

/**
 * The main screen of a signed-in user: the screens of nav_main above a bottom bar with a tab for
 * each feature graph (numbers, calls, messages, voicemail, settings). A tab whose graph is not in
 * nav_main is not navigable.
 */
class NavigationActivity : BaseActivity() {
    lateinit var binding: ActivityNavigationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val host = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        binding.bottomNavigation.setupWithNavController(host.navController)
    }
}
