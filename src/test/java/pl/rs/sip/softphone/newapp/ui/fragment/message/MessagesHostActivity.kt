package pl.rs.sip.softphone.newapp.ui.fragment.message

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity

/** Hosts the messages graph for the tests, as the main screen's navigation host will. */
class MessagesHostActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Softphone)
        super.onCreate(savedInstanceState)
        val host = NavHostFragment.create(R.xml.nav_messages)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
    }

    val navController: NavController get() = (supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
    val screen get() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
}
