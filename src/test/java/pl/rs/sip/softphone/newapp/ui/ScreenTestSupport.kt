/*
 * Helpers that let screen tests sign in through the shared Backend, open NavigationActivity, drive
 * it by taps and key presses, and read back what it shows. Actions end with idle, which runs the
 * work queued on Robolectric's main looper. A click's navigation and LiveData updates have
 * therefore happened before the next line. waitFor extends this to replies that arrive from
 * background threads.
 */
package pl.rs.sip.softphone.newapp.ui

import android.app.Dialog
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.ui.activity.NavigationActivity
import pl.rs.sip.softphone.newapp.ui.fragment.number.NumbersViewModel

/** Signs the user in at the backend stand-in and keeps the token as the app does; returns it. */
fun signIn(email: String, password: String): String =
    runBlocking { TestBackend.login(email, password) }.also { LocalRepository(RuntimeEnvironment.getApplication()).token = it }

/** The main screen of the signed-in user, who has been through the permission setup before. */
fun openMain(): NavigationActivity {
    // Marks the permission setup as already seen, so the main screen doesn't start
    // SetupPermissionActivity on its first launch.
    LocalRepository(RuntimeEnvironment.getApplication()).permissionSetupShown = true
    return Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
}

/** Signs [email] in, opens the main screen and taps its bottom bar's [tab]. */
fun openTab(email: String, password: String, tab: Int): NavigationActivity {
    signIn(email, password)
    return openMain().also { it.tap(tab) }
}

/** One press of the back key, its down and up events sent through the activity as the device sends them. */
fun NavigationActivity.pressBack() {
    dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    // Both events are sent because back handling acts on the key-up that follows a down.
    dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    idle()
}

fun NavigationActivity.tap(tab: Int) {
    // The tab is a menu item id of the bottom navigation, found and clicked as a user would.
    binding.bottomNavigation.findViewById<View>(tab).performClick()
    idle()
}

val NavigationActivity.navController: NavController get() = findNavController(R.id.fragmentContainer)

/** The screen the main screen shows now. */
val NavigationActivity.screen: Fragment
    get() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.primaryNavigationFragment!!

fun NavigationActivity.click(id: Int) {
    screen.requireView().findViewById<View>(id).performClick()
    idle()
}

/** The premium state that a screen asked the view model for, read without asking the backend for it. */
val NumbersViewModel.premiumState: Boolean?
    get() = (NumbersViewModel::class.java.getDeclaredField("premium").apply { isAccessible = true }.get(this) as LiveData<*>?)?.value as Boolean?

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

fun Dialog.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

/** The list laid out at a phone's size; the row that shows [position]. */
fun RecyclerView.row(position: Int): View {
    // The width is exact and the height is at most one screen, so only rows that fit are bound. A
    // position beyond them has no holder, and the !! throws.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * Every call lays the list out again, and it works only while all rows fit in one screen.
 */
fun RecyclerView.rows(): List<View> = (0 until adapter!!.itemCount).map { row(it) }

/** The texts that [view] and the views in it show. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Runs the main looper's tasks that are due now, without moving the clock forward.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until [condition] holds, while the backend calls run on IO. */
fun waitFor(what: String = "the condition", condition: () -> Boolean) {
    // A ten-second deadline. Each round idles, checks the condition, then sleeps 20 ms so that
    // background work can post its result.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}
