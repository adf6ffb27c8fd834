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
    val token = runBlocking { TestBackend.login(email, password) }
    LocalRepository(RuntimeEnvironment.getApplication()).token = token
    return Robolectric.buildActivity(CallsHostActivity::class.java).setup().get()
}

/** Runs the main looper until [condition] holds (backend calls run on IO). */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}
