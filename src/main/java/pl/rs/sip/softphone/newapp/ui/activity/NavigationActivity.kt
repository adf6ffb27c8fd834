/*
 * Builds the signed-in main screen: it inflates the layout, links the bottom bar to the
 * NavHostFragment's controller, and opens the permission setup once. localRepository is set by the
 * injection inside super.onCreate, so it is read only after that call.
 */
package pl.rs.sip.softphone.newapp.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.databinding.ActivityNavigationBinding
import pl.rs.sip.softphone.newapp.ui.activity.permission.SetupPermissionActivity

/**
 * The main screen of a signed-in user: the screens of nav_main above a bottom bar with a tab for
 * each feature graph (numbers, calls, messages, voicemail, settings). A tab whose graph is not in
 * nav_main is not navigable. Its first start goes through the permission setup.
 */
class NavigationActivity : BaseActivity() {
    lateinit var binding: ActivityNavigationBinding
    lateinit var localRepository: LocalRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The host lives in the inflated layout, so it can be found only after setContentView.
        val host = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        binding.bottomNavigation.setupWithNavController(host.navController)
        if (!localRepository.permissionSetupShown) {
            // The flag is saved before the setup starts, so the setup does not reappear even if it
            // is left unfinished.
            localRepository.permissionSetupShown = true
            startActivity(Intent(this, SetupPermissionActivity::class.java))
        }
    }
}
