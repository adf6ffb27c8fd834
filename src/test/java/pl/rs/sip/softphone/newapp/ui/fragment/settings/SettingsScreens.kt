package pl.rs.sip.softphone.newapp.ui.fragment.settings

import android.app.Dialog
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity
import pl.rs.sip.softphone.newapp.ui.signIn

/** Hosts the settings graph (nav_settings) the way the main screen's tab does. */
class SettingsHostActivity : BaseActivity() {
    lateinit var host: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        host = NavHostFragment.create(R.xml.nav_settings)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
    }

    val screen: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!
}

/** Signs the user in (token in LocalRepository, backend.url set) and opens the settings. */
fun openSettings(email: String, password: String): ActivityController<SettingsHostActivity> {
    signIn(email, password)
    return Robolectric.buildActivity(SettingsHostActivity::class.java).setup()
}

fun SettingsHostActivity.click(id: Int) {
    screen.requireView().findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

fun Dialog.click(id: Int) {
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The list's rows once it has been laid out. */
fun RecyclerView.rows(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return (0 until childCount).map { getChildAt(it) }
}
