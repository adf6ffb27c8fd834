/*
 * Drives the main screen and the My numbers list through Robolectric, comparing what the UI shows
 * with what the backend returns through the same use cases the app calls. Each test signs in and
 * opens the main activity through shared helpers, then polls with waitFor because the list, the
 * dialogs and the logout all finish asynchronously. The RecyclerView is measured and laid out by
 * hand before rows are counted or read. The removal test reserves its own extra number first, so
 * it deletes only a number it added.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.number

import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.injection.NetworkModule
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.numbers.GetUserNumbersUseCase
import pl.rs.sip.softphone.newapp.logic.numbers.ReserveNumberUseCase
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import pl.rs.sip.softphone.newapp.model.numbers.ReserveNumberRequestModel
import pl.rs.sip.softphone.newapp.ui.activity.NavigationActivity
import pl.rs.sip.softphone.newapp.ui.activity.SplashActivity
import pl.rs.sip.softphone.newapp.ui.click
import pl.rs.sip.softphone.newapp.ui.latestDialog
import pl.rs.sip.softphone.newapp.ui.openMain
import pl.rs.sip.softphone.newapp.ui.tap
import pl.rs.sip.softphone.newapp.ui.texts
import pl.rs.sip.softphone.newapp.ui.waitFor
import pl.rs.sip.softphone.newapp.ui.signIn

/** The main screen and My numbers, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NumbersScreenTest {
    /**
     * Same persisted storage the app uses. Tests read it to see a sign-in or logout take effect,
     * or write a token into it to control the next request.
     */
    private val repository = LocalRepository(RuntimeEnvironment.getApplication())

    /**
     * Asks the backend for the numbers owned by a token and blocks until the call returns. The
     * result is a ResultWrapper: Success with the list, or Error with a code and a message.
     */
    private fun numbersAt(token: String) = runBlocking { GetUserNumbersUseCase(NetworkModule.repository(), ApiCallUseCase())(token) }

    /** The list's rows, laid out. */
    private fun rows(activity: NavigationActivity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.numbersList)
        // Forces an exact 1080 by 1600 pixel size and a layout pass. This makes childCount reflect
        // the rows bound to the list, whether or not the activity has run a layout of its own.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        return list
    }

    @Test
    fun signedInUserLandsOnTheirNumbersAndTheTabsOpenTheirScreens() {
        signIn("bob@example.com", "bob-pass")
        val activity = openMain()
        // The list loads asynchronously, so this polls until both of the account's numbers are
        // bound before reading their texts.
        waitFor { rows(activity).childCount == 2 }
        val shown = texts(rows(activity))
        assertTrue(shown.toString(), shown.containsAll(listOf("+48500200300", "Private", "+48500200301", "Shop")))
        val navController = activity.findNavController(R.id.fragmentContainer)
        assertEquals(R.id.numbersFragment, navController.currentDestination?.id)
        // All five bottom navigation items must exist. Each must lead to its own destination, and
        // tapping numbers last checks the way back to the start screen from another tab.
        assertEquals(5, activity.binding.bottomNavigation.menu.size())
        val tabs = mapOf(R.id.nav_calls to R.id.callsFragment, R.id.nav_messages to R.id.messagesFragment,
            R.id.nav_voicemail to R.id.voiceMailsFragment, R.id.nav_settings to R.id.settingsFragment, R.id.nav_numbers to R.id.numbersFragment)
        for ((tab, screen) in tabs) {
            activity.tap(tab)
            assertEquals(screen, navController.currentDestination?.id)
        }
    }

    @Test
    fun removingANumberThroughItsDetailsDeletesItAtTheBackend() {
        val token = signIn("nina@example.com", "nina-pass")
        // Reserves an extra number at the backend first, so the test removes a number it added
        // rather than one other tests expect.
        val reserved = runBlocking {
            ReserveNumberUseCase(NetworkModule.repository(), ApiCallUseCase())(token, ReserveNumberRequestModel(PhoneNumberModel(phoneNumber = "+48500999001", name = "Temp", termsAgreed = true)))
        }
        assertTrue(reserved is ResultWrapper.Success)
        // The row count comes from the backend rather than a fixed number, because the account may
        // already hold other numbers. For example, if the backend holds 3, the screen must show 3
        // rows, then 2 after the removal.
        val held = (numbersAt(token) as ResultWrapper.Success).value.size
        val activity = openMain()
        waitFor { rows(activity).childCount == held }
        val list = rows(activity)
        (0 until held).map { list.getChildAt(it) }.first { "+48500999001" in texts(it) }.performClick()
        // Delete opens a second confirmation dialog, and its agree button sends the removal.
        latestDialog().click(R.id.buttonDelete)
        latestDialog().click(R.id.buttonAgree)
        waitFor { rows(activity).childCount == held - 1 }
        // Checks the removal at the backend as well as on screen.
        assertTrue((numbersAt(token) as ResultWrapper.Success).value.none { it.phoneNumber == "+48500999001" })
    }

    @Test
    fun logoutEndsTheSessionAndLeavesTheMainScreen() {
        val token = signIn("nina@example.com", "nina-pass")
        val activity = openMain()
        activity.findViewById<View>(R.id.buttonLogout).performClick()
        latestDialog().click(R.id.buttonAgree)
        // Logout clears the stored token and finishes the activity asynchronously, so each is
        // awaited before the next started activity is checked.
        waitFor { repository.token == null }
        waitFor { activity.isFinishing }
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The backend now refuses the old token with 401 and "unknown token", so the session ended
        // at the backend and not only on the device.
        assertEquals(ResultWrapper.Error(401, "unknown token"), numbersAt(token))
        assertNull(repository.token)
    }

    @Test
    fun aRefusedListShowsTheBackendsReason() {
        signIn("nina@example.com", "nina-pass")
        // Replaces the stored token after sign-in, so the list request carries a token the backend
        // does not know. The screen must then show the backend's reason in a toast.
        repository.token = "stale"
        openMain()
        waitFor { ShadowToast.getTextOfLatestToast() == "unknown token" }
    }
}
