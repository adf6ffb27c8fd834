package pl.rs.sip.softphone.newapp.ui.calls

import android.os.Bundle
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity
import pl.rs.sip.softphone.newapp.ui.signIn

/** Hosts the calls graph (nav_calls) the way the app's navigation host does. */
class CallsHostActivity : BaseActivity() {
    lateinit var host: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Softphone)
        super.onCreate(savedInstanceState)
        host = NavHostFragment.create(R.xml.nav_calls)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
    }

    val navController: NavController get() = host.navController
    val current get() = host.childFragmentManager.primaryNavigationFragment
}

/** Signs [email] in against the backend stand-in and opens the Calls tab. */
fun openCalls(email: String, password: String): CallsHostActivity {
    signIn(email, password)
    return Robolectric.buildActivity(CallsHostActivity::class.java).setup().get()
}

